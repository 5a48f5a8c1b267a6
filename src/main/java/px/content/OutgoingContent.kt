package px.content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel

sealed class OutgoingContent {
    open val defaultContentType: Headers get() = Headers.Empty
    abstract val length: Long?
    open val contentType: ContentType? get() = null

    abstract class ByteArrayContent : OutgoingContent() {
        abstract fun asBytes(): ByteArray
    }

    abstract class ReadChannelContent : OutgoingContent() {
        abstract fun asReadChannel(): ByteReadChannel
    }

    abstract class EmptyContent : OutgoingContent()
}
