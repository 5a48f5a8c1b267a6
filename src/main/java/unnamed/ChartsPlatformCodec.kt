package unnamed

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Generated file from Pigeon that parses a list of values into the corresponding data class. */
object ChartsPlatformCodec : V9.p_2() {
    override fun g(b: Byte, buffer: ByteBuffer): Any? {
        return when (b) {
            128.toByte() -> {
                (f(buffer) as? List<Any?>)?.let {
                    ChartPlatformColor.fromList(it)
                }
            }
            129.toByte() -> {
                (f(buffer) as? List<Any?>)?.let {
                    ChartPlatformCurrency.fromList(it)
                }
            }
            130.toByte() -> {
                (f(buffer) as? List<Any?>)?.let {
                    ChartPlatformData.fromList(it)
                }
            }
            131.toByte() -> {
                (f(buffer) as? List<Any?>)?.let {
                    ChartPlatformDataUnit.fromList(it)
                }
            }
            132.toByte() -> {
                (f(buffer) as? List<Any?>)?.let {
                    ChartPlatformGradient.fromList(it)
                }
            }
            else -> super.g(b, buffer)
        }
    }
    override fun p(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ChartPlatformColor -> {
                stream.write(128)
                p(stream, value.toList())
            }
            is ChartPlatformCurrency -> {
                stream.write(129)
                p(stream, value.toList())
            }
            is ChartPlatformData -> {
                stream.write(130)
                p(stream, value.toList())
            }
            is ChartPlatformDataUnit -> {
                stream.write(131)
                p(stream, value.toList())
            }
            is ChartPlatformGradient -> {
                stream.write(132)
                p(stream, value.toList())
            }
            else -> super.p(stream, value)
        }
    }
}
