package unnamed

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object PassThroughCodec : V9.p_2() {

    override fun g(b: Byte, buffer: ByteBuffer): Any? {
        return super.g(b, buffer)
    }

    override fun p(stream: ByteArrayOutputStream, value: Any?) {
        super.p(stream, value)
    }

}
