/*
 * Holds a captured bitmap with its size and insets.
 */
package app.injection.modules

import android.graphics.Bitmap
import android.util.Size
import androidx.core.graphics.Insets

data class Screenshot(
    val bitmap: Bitmap,
    val size: Size,
    val insets: Insets
)
