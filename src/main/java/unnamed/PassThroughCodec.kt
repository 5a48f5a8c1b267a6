/*
 * Both overrides only call the superclass, so values are encoded and decoded exactly as
 * StandardMessageCodec does.
 */
package unnamed

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object PassThroughCodec : StandardMessageCodec() {

    override fun readValueOfType(b: Byte, buffer: ByteBuffer): Any? {
        return super.readValueOfType(b, buffer)
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        super.writeValue(stream, value)
    }

}
