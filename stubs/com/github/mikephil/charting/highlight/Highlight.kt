// Stand-in for MPAndroidChart, which no registry serves here: a highlight.
package com.github.mikephil.charting.highlight

// A highlight: where the chart was tapped
class Highlight(val x: Float, val y: Float)
