// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface MessageCodec<T> {
    fun encodeMessage(message: T?): ByteBuffer?

    fun decodeMessage(message: ByteBuffer?): T?
}
