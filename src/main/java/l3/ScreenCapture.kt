package l3

import android.graphics.Bitmap

data class ScreenCapture(val name: String, val bitmap: Bitmap)
