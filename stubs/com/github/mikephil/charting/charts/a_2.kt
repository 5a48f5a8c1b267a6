// Stand-in for MPAndroidChart's bar chart, which no registry serves here, under the short names
// the chart files use: keeps what it is given, draws the bars plainly, and a tap on a bar selects
// its entry (a tap on nothing selects nothing).
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent

class a_2(context: Context) : ChartData(context) {
    val legend = G4.AxisBase()
    var description: Any? = null
    var minOffset = 0f
    val axisLeft = G4.i_2()
    val axisRight = G4.i_2()
    val xAxis = G4.h_2()
    var marker: G4.g_2? = null
    private var selectedListener: M4.d_2? = null
    private val paint = Paint()

    fun setOnChartValueSelectedListener(listener: M4.d_2) {
        selectedListener = listener
    }

    fun setOnChartGestureListener(listener: M4.c_2) {}

    fun setPinchZoom(enabled: Boolean) {}

    fun setScaleYEnabled(enabled: Boolean) {}

    fun setDoubleTapToZoomEnabled(enabled: Boolean) {}

    fun setVisibleXRangeMaximum(range: Float) {}

    // extra offsets
    fun u(left: Float, top: Float, right: Float, bottom: Float) {}

    // zoom
    fun S(scaleX: Float, scaleY: Float, x: Float, y: Float) {}

    // data changed
    fun t() {
        invalidate()
    }

    // highlight a value; null clears it
    fun m(highlight: J4.c_2?) {}

    private fun entries(): List<H4.c_2> = data?.set?.values.orEmpty().sortedBy { it.g() }

    override fun onDraw(canvas: Canvas) {
        val entries = entries()
        val top = entries.maxOfOrNull { it.c() }?.takeIf { it > 0 } ?: return
        val slot = width.toFloat() / entries.size
        entries.forEachIndexed { i, entry ->
            val left = i * slot + slot * (1 - data!!.barWidth) / 2
            val right = left + slot * data!!.barWidth
            val barTop = height * (1 - entry.c() / top)
            entry.background?.run { setBounds(left.toInt(), barTop.toInt(), right.toInt(), height); draw(canvas) }
                ?: canvas.drawRect(left, barTop, right, height.toFloat(), paint.apply { color = data!!.set.color })
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return true
        val entries = entries()
        val entry = entries.getOrNull((event.x / width * entries.size).toInt())
            ?.takeIf { event.y >= height * (1 - it.c() / (entries.maxOf { e -> e.c() })) }
        if (entry != null) selectedListener?.a(entry, J4.c_2(event.x, event.y)) else selectedListener?.b()
        return true
    }
}
