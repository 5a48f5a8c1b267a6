// Stand-in for MPAndroidChart, which no registry serves here: the chart's listeners.
package com.github.mikephil.charting.listener

import android.view.MotionEvent
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

// Value-selected listener: an entry was selected, or nothing was
interface OnChartValueSelectedListener {
    fun onValueSelected(value: Entry?, details: Highlight?)

    fun onNothingSelected()
}

// Gesture listener
interface OnChartGestureListener {
    fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?)
    fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float)
    fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float)
    fun onChartLongPressed(me: MotionEvent?)
    fun onChartDoubleTapped(me: MotionEvent?)
    fun onChartSingleTapped(me: MotionEvent?)
    fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float)
    fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?)
}

class ChartTouchListener {
    enum class ChartGesture { NONE, SINGLE_TAP }
}
