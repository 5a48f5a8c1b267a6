/*
 * Extends the standard Flutter message codec so the chart types can cross the channel. Writing
 * emits one tag byte for each type, followed by the value's toList form. Reading maps the same tag
 * back to that type's fromList, and any other byte or value falls through to the standard codec.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Generated file from Pigeon that parses a list of values into the corresponding data class. */
object ChartsPlatformCodec : StandardMessageCodec() {
    override fun readValueOfType(b: Byte, buffer: ByteBuffer): Any? {
        return when (b) {
            // If the payload after a known tag is not a list, as? gives null and the value decodes
            // as null.
            128.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    ChartPlatformColor.fromList(it)
                }
            }
            129.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    ChartPlatformCurrency.fromList(it)
                }
            }
            130.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    ChartPlatformData.fromList(it)
                }
            }
            131.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    ChartPlatformDataUnit.fromList(it)
                }
            }
            132.toByte() -> {
                (readValue(buffer) as? List<Any?>)?.let {
                    ChartPlatformGradient.fromList(it)
                }
            }
            else -> super.readValueOfType(b, buffer)
        }
    }
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ChartPlatformColor -> {
                stream.write(128)
                // Recursion writes the list through this codec, so nested chart objects inside it,
                // such as data units, get their own tags; for example ChartPlatformDataUnit("Jan",
                // 5.0) becomes byte 131 followed by the list ["Jan", 5.0].
                writeValue(stream, value.toList())
            }
            is ChartPlatformCurrency -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }
            is ChartPlatformData -> {
                stream.write(130)
                writeValue(stream, value.toList())
            }
            is ChartPlatformDataUnit -> {
                stream.write(131)
                writeValue(stream, value.toList())
            }
            is ChartPlatformGradient -> {
                stream.write(132)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
