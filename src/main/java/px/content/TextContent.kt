package px.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset
import io.ktor.utils.io.charsets.encodeToByteArray

class TextContent(private val text: String, override val contentType: ContentType, private val extras: HttpStatusCode? = null) :
    OutgoingContent.ByteArrayContent() {

    private val bytes = run {
        val charset = contentType.charset() ?: Charsets.UTF_8
        when (charset) {
            Charsets.UTF_8 -> text.encodeToByteArray()
            else -> charset.newEncoder().encodeToByteArray(text, 0, text.length)
        }
    }

    override val length: Long get() = bytes.size.toLong()

    override fun asBytes(): ByteArray = bytes

    override fun toString(): String =
        "TextContent[$contentType] \"${text.take(30)}\""
}
