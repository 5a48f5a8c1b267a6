package px.content

import io.ktor.http.ContentType
import io.ktor.http.withCharset
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class TextContentTest {
    @Test
    fun bytesAreInTheCharsetOfTheContentType() {
        val utf8 = TextContent("Grüße", ContentType.Text.Plain)
        assertArrayEquals("Grüße".toByteArray(Charsets.UTF_8), utf8.asBytes())
        assertEquals(7L, utf8.length)
        val latin = TextContent("Grüße", ContentType.Text.Plain.withCharset(Charsets.ISO_8859_1))
        assertArrayEquals("Grüße".toByteArray(Charsets.ISO_8859_1), latin.asBytes())
        assertEquals(5L, latin.length)
    }

    @Test
    fun toStringCutsTheTextAt30Characters() {
        assertEquals("TextContent[text/plain] \"${"a".repeat(30)}\"", TextContent("a".repeat(40), ContentType.Text.Plain).toString())
    }
}
