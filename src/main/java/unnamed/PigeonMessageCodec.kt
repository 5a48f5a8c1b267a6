/*
 * Extends the standard Flutter codec with two message types. Each is written as a marker byte
 * followed by its field list, and every other value uses the standard encoding.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

private object PigeonMessageCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      (-128).toByte() -> {
        // If the payload is not a list, the result is null instead of an exception.
        return (readValue(buffer) as? List<Any>)?.let {
          IsEnabledMessage.fromList(it)
        }
      }
      (-127).toByte() -> {
        return (readValue(buffer) as? List<Any>)?.let {
          ToggleMessage.fromList(it)
        }
      }
      else -> super.readValueOfType(type, buffer)
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    when (value) {
      is IsEnabledMessage -> {
        // write(128) emits the low byte 0x80, which reads back as (-128).toByte(), so it matches
        // the IsEnabledMessage branch. Likewise 129 matches -127 for ToggleMessage.
        stream.write(128)
        writeValue(stream, value.toList())
      }
      is ToggleMessage -> {
        stream.write(129)
        writeValue(stream, value.toList())
      }
      else -> {
        super.writeValue(stream, value)
      }
    }
  }
}
