// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here:
// encodes null, booleans, numbers, strings, lists and maps; subclasses add types from 128 on.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

open class StandardMessageCodec : MessageCodec<Any?> {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val stream = ByteArrayOutputStream()
        writeValue(stream, message)
        return ByteBuffer.wrap(stream.toByteArray())
    }

    override fun decodeMessage(message: ByteBuffer?): Any? = message?.let { readValue(it.rewind()) }

    private fun writeSize(stream: ByteArrayOutputStream, size: Int) {
        stream.write(ByteBuffer.allocate(4).putInt(size).array())
    }

    open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> stream.write(0)
            true -> stream.write(1)
            false -> stream.write(2)
            is Int -> stream.write(3).also { writeSize(stream, value) }
            is Long -> stream.write(4).also { stream.write(ByteBuffer.allocate(8).putLong(value).array()) }
            is Double -> stream.write(6).also { stream.write(ByteBuffer.allocate(8).putDouble(value).array()) }
            is String -> stream.write(7).also { value.toByteArray().let { writeSize(stream, it.size); stream.write(it) } }
            is List<*> -> stream.write(12).also { writeSize(stream, value.size); value.forEach { writeValue(stream, it) } }
            is Map<*, *> -> stream.write(13).also {
                writeSize(stream, value.size)
                value.forEach { (k, v) -> writeValue(stream, k); writeValue(stream, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    fun readValue(buffer: ByteBuffer): Any? = readValueOfType(buffer.get(), buffer)

    open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt()) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.getInt()
        4 -> buffer.getLong()
        6 -> buffer.getDouble()
        7 -> ByteArray(buffer.getInt()).also { buffer.get(it) }.decodeToString()
        12 -> List(buffer.getInt()) { readValue(buffer) }
        13 -> (1..buffer.getInt()).associate { readValue(buffer) to readValue(buffer) }
        else -> throw IllegalArgumentException("Message corrupted: type $type")
    }
}
