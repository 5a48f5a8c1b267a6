package px.content

import Ja.c_2
import Ja.k_2
import io.ktor.utils.io.ByteReadChannel

sealed class OutgoingContent {
    open val defaultContentType: k_2 get() = k_2.a.a()
    abstract val length: Long?
    open val contentType: c_2? get() = null

    abstract class ByteArrayContent : OutgoingContent() {
        abstract fun asBytes(): ByteArray
    }

    abstract class ReadChannelContent : OutgoingContent() {
        abstract fun asReadChannel(): ByteReadChannel
    }

    abstract class EmptyContent : OutgoingContent()
}
