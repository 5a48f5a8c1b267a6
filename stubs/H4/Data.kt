// Stand-in for MPAndroidChart, which no registry serves here, under the short names the chart files use.
package H4

import android.graphics.drawable.Drawable

// An entry: g() its x, c() its y, e() the drawable its bar is drawn with
open class j_2(private val x: Float, private val y: Float) {
    var background: Drawable? = null

    fun g(): Float = x

    fun c(): Float = y

    fun e(drawable: Drawable?) {
        background = drawable
    }
}

class c_2(x: Float, y: Float) : j_2(x, y)

// A data set: its entries and label; R the bar colour, S draw values, Z the highlight colour
class b_2(val values: List<c_2>, val label: String) {
    var color = 0

    fun S(enabled: Boolean) {}

    fun R(color: Int) {
        this.color = color
    }

    fun Z(color: Int) {}
}

// The chart data: s highlight enabled, v the bar width, u the group spacing
class a_2(val set: b_2) {
    var barWidth = 0.85f

    fun s(enabled: Boolean) {}

    fun v(width: Float) {
        barWidth = width
    }

    fun u(fromX: Float, space: Float) {}
}
