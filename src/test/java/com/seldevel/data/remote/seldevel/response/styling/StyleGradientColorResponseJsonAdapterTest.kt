package com.seldevel.data.remote.seldevel.response.styling

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class StyleGradientColorResponseJsonAdapterTest {
    private val adapter = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(StyleGradientColorResponse::class.java)

    @Test
    fun aGradientIsReadAndWrittenBack() {
        val json = """{"colors":[{"color":"#FF0000"},{"color":"#0000FF"}],"startPoint":"top","endPoint":"bottom"}"""
        val gradient = adapter.fromJson(json)!!
        assertEquals(StyleGradientColorResponse(listOf(StyleColorResponse("#FF0000"), StyleColorResponse("#0000FF")), "top", "bottom"), gradient)
        assertEquals(json, adapter.toJson(gradient))
        assertEquals("GeneratedJsonAdapter(StyleGradientColorResponse).nullSafe()", adapter.toString())
    }

    @Test
    fun aMissingOrNullFieldThrows() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"colors":[],"startPoint":"top"}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"colors":[],"startPoint":null,"endPoint":"b"}""") }
    }
}
