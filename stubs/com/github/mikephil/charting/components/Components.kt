// Stand-in for MPAndroidChart, which no registry serves here: the chart's axes and marker view.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.utils.MPPointF

// An axis: enabled, its text and its line colours
open class AxisBase {
    var isEnabled = true
    var textSize = 10f
    var textColor = 0
    var typeface: Typeface? = null
    var gridColor = 0
    var axisLineColor = 0
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
    var valueFormatter: IndexAxisValueFormatter? = null
    var granularity = 0f
}

class YAxis : AxisBase() {
    enum class YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    var axisMinimum = 0f

    fun setPosition(position: YAxisLabelPosition) {}

    fun setDrawGridLines(enabled: Boolean) {}
}

// A marker view: the given layout, shown over the chart
open class MarkerView(context: Context, layout: Int) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layout, this)
    }

    fun setChartView(chart: Chart) {}

    open fun getOffset(): MPPointF = MPPointF(0f, 0f)
}
