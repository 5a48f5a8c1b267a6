package app.upload

import android.graphics.Bitmap

data class ScreenCapture(val name: String, val bitmap: Bitmap)
