package px.content

import Ja.c_2
import Ja.d_2
import Ja.v_2
import gd.n_2

class TextContent(private val text: String, override val contentType: c_2, private val extras: v_2? = null) :
    OutgoingContent.ByteArrayContent() {

    private val bytes = run {
        val charset = d_2.a(contentType) ?: gd.d_2.b
        when (charset) {
            gd.d_2.b -> n_2.q(text)
            else -> Sa.a_2.g(charset.newEncoder(), text, 0, text.length)
        }
    }

    override val length: Long get() = bytes.size.toLong()

    override fun asBytes(): ByteArray = bytes

    override fun toString(): String =
        "TextContent[$contentType] \"${n_2.g1(text, 30)}\""
}
