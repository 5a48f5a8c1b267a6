// Stand-in for MPAndroidChart's bar chart, which no registry serves here, under the short names
// the chart files use: keeps what it is given, draws the bars plainly with their x-axis labels under
// them and the marker over the highlighted bar; a tap on a bar selects and highlights its entry (a
// tap on nothing selects nothing), and a drag is reported to the gesture listener.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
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
    private var gestureListener: M4.c_2? = null
    private var highlighted: H4.c_2? = null
    private var touchStart = P4.c_2(0f, 0f)
    private val paint = Paint().apply { textAlign = Paint.Align.CENTER }

    fun setOnChartValueSelectedListener(listener: M4.d_2) {
        selectedListener = listener
    }

    fun setOnChartGestureListener(listener: M4.c_2) {
        gestureListener = listener
    }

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
    fun m(highlight: J4.c_2?) {
        highlighted = highlight?.let { entryAt(it.x, it.y) }
        invalidate()
    }

    private fun entries(): List<H4.c_2> = data?.set?.values.orEmpty().sortedBy { it.g() }

    // The bar of the i-th entry, over the row of x-axis labels
    private fun bar(i: Int, entries: List<H4.c_2>): RectF {
        val slot = width.toFloat() / entries.size
        val left = i * slot + slot * (1 - data!!.barWidth) / 2
        val bottom = height - paint.fontSpacing
        return RectF(left, bottom * (1 - entries[i].c() / entries.maxOf { it.c() }), left + slot * data!!.barWidth, bottom)
    }

    // The entry whose bar is at or above the point
    private fun entryAt(x: Float, y: Float): H4.c_2? {
        val entries = entries()
        val i = (x / width * entries.size).toInt()
        return entries.getOrNull(i)?.takeIf { y >= bar(i, entries).top }
    }

    override fun onDraw(canvas: Canvas) {
        val entries = entries()
        if ((entries.maxOfOrNull { it.c() } ?: 0f) <= 0) return
        val labels = xAxis.formatter?.e().orEmpty()
        entries.forEachIndexed { i, entry ->
            val bar = bar(i, entries)
            entry.background?.run { setBounds(bar.left.toInt(), bar.top.toInt(), bar.right.toInt(), bar.bottom.toInt()); draw(canvas) }
                ?: canvas.drawRect(bar, paint.apply { color = data!!.set.color })
            labels.getOrNull(entry.g().toInt())?.let {
                canvas.drawText(it, bar.centerX(), height - paint.descent(), paint.apply { color = xAxis.textColor })
            }
        }
        val marker = marker ?: return
        val bar = highlighted?.let { bar(entries.indexOf(it), entries) } ?: return
        marker.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)
        val offset = marker.getOffset()
        canvas.save()
        // moved down where it would leave the chart
        canvas.translate(bar.centerX() + offset.x, maxOf(0f, bar.top + offset.y))
        marker.draw(canvas)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchStart = P4.c_2(event.x, event.y)
            MotionEvent.ACTION_MOVE -> gestureListener?.b(event, event.x - touchStart.x, event.y - touchStart.y)
            MotionEvent.ACTION_UP -> {
                val highlight = J4.c_2(event.x, event.y)
                m(highlight)
                highlighted?.let { selectedListener?.a(it, highlight) } ?: selectedListener?.b()
            }
        }
        return true
    }
}
