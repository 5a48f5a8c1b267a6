package app.evreren

import android.content.res.Resources
import android.graphics.Color
import unnamed.ChartPlatformColor

fun ChartPlatformColor.intToArgb(): Int = Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())

fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
