// Stand-in for MPAndroidChart, which no registry serves here: the chart's entries and data.
package com.github.mikephil.charting.data

import android.graphics.drawable.Drawable

// An entry: its x and y, and the drawable its bar is drawn with
open class Entry(val x: Float, val y: Float) {
    var icon: Drawable? = null
}

class BarEntry(x: Float, y: Float) : Entry(x, y)

// A data set: its entries and label, the bar colour and the highlight colour
class BarDataSet(val values: List<BarEntry>, val label: String) {
    var color = 0
    var highLightColor = 0

    fun setDrawValues(enabled: Boolean) {}
}

// The chart data: highlight enabled, the bar width; u keeps its short name, as its one call
// does not show which call it is
class BarData(val set: BarDataSet) {
    var isHighlightEnabled = true
    var barWidth = 0.85f

    fun u(fromX: Float, space: Float) {}
}
