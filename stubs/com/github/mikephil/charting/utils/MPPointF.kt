// Stand-in for MPAndroidChart, which no registry serves here: a point.
package com.github.mikephil.charting.utils

// A point
class MPPointF(val x: Float, val y: Float)
