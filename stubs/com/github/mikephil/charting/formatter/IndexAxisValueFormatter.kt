// Stand-in for MPAndroidChart, which no registry serves here: the axis value formatter.
package com.github.mikephil.charting.formatter

// The axis labels, by index
class IndexAxisValueFormatter {
    var values: Array<String> = arrayOf()
}
