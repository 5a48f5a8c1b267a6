/*
 * Converts StyleGradientColorResponse to and from a JSON object with the keys colors, startPoint
 * and endPoint. Reading matches each key by its index in options, hands the value to the list
 * adapter or the string adapter, and holds the results in locals until the object ends. Writing
 * emits the same three keys in a fixed order through the same two adapters.
 */
package com.seldevel.data.remote.seldevel.response.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class StyleGradientColorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StyleGradientColorResponse>() {
    /**
     * The index order here sets the when branches in fromJson: 0 is colors, 1 is startPoint, 2 is
     * endPoint.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("colors", "startPoint", "endPoint")

    private val listOfStyleColorResponseAdapter: JsonAdapter<List<StyleColorResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StyleColorResponse::class.java),
                      emptySet(), "colors")

    /**
     * Used for both startPoint and endPoint; the "startPoint" argument is only a label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "startPoint")

    override fun fromJson(reader: JsonReader): StyleGradientColorResponse {
        var colors: List<StyleColorResponse>? = null
        var startPoint: String? = null
        var endPoint: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, so unknown keys are skipped.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key fails only after
                // the loop.
                0 -> colors = listOfStyleColorResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("colors", "colors", reader)
                1 -> startPoint = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startPoint", "startPoint", reader)
                2 -> endPoint = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endPoint", "endPoint", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any missing key raises missingProperty; a repeated key keeps its last value.
        return StyleGradientColorResponse(
            colors = colors ?: throw Util.missingProperty("colors", "colors", reader),
            startPoint = startPoint ?: throw Util.missingProperty("startPoint", "startPoint", reader),
            endPoint = endPoint ?: throw Util.missingProperty("endPoint", "endPoint", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StyleGradientColorResponse?) {
        if (value == null) {
            // A null value is rejected, so callers must wrap this adapter with nullSafe to write
            // nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colors")
        listOfStyleColorResponseAdapter.toJson(writer, value.colors)
        writer.name("startPoint")
        stringAdapter.toJson(writer, value.startPoint)
        writer.name("endPoint")
        stringAdapter.toJson(writer, value.endPoint)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("StyleGradientColorResponse").append(')')
    }
}
