// Stand-in for MPAndroidChart, which no registry serves here, under the short names the chart files use.
package G4

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout

// An axis: g enabled, i text size, h text colour, j typeface, F grid colour, J axis line colour
open class AxisBase {
    var enabled = true
    var textColor = 0

    fun g(enabled: Boolean) {
        this.enabled = enabled
    }

    fun i(size: Float) {}

    fun h(color: Int) {
        textColor = color
    }

    fun j(typeface: Typeface?) {}

    fun F(color: Int) {}

    fun J(color: Int) {}
}

// The x axis: Q position, M the value formatter, I granularity
class h_2 : AxisBase() {
    enum class a_2 { TOP, BOTTOM }

    var formatter: I4.c_2? = null

    fun Q(position: a_2) {}

    fun M(formatter: I4.c_2) {
        this.formatter = formatter
    }

    fun I(granularity: Float) {}
}

// A y axis: b0 label position, H draw grid lines, G the minimum
class i_2 : AxisBase() {
    enum class b_2 { OUTSIDE_CHART, INSIDE_CHART }

    fun b0(position: b_2) {}

    fun H(enabled: Boolean) {}

    fun G(minimum: Float) {}
}

// A marker view: the given layout, shown over the chart
open class g_2(context: Context, layout: Int) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layout, this)
    }

    fun setChartView(chart: com.github.mikephil.charting.charts.a_2) {}

    open fun getOffset(): P4.c_2 = P4.c_2(0f, 0f)
}
