package com.seldevel.data.remote.seldevel.response.styling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StyleGradientColorResponse(
    val colors: List<StyleColorResponse>,
    val startPoint: String,
    val endPoint: String
)

data class StyleColorResponse(val color: String)
