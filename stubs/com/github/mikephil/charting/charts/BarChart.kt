// Stand-in for MPAndroidChart's bar chart, which no registry serves here: keeps what it is given,
// draws the bars plainly with their x-axis labels under them and the marker over the highlighted
// bar; a tap on a bar selects and highlights its entry (a tap on nothing selects nothing), and a
// drag is reported to the gesture listener.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF

class BarChart(context: Context) : Chart(context) {
    val legend = AxisBase()
    var description: Any? = null
    var minOffset = 0f
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val xAxis = XAxis()
    var marker: MarkerView? = null
    private var selectedListener: OnChartValueSelectedListener? = null
    private var gestureListener: OnChartGestureListener? = null
    private var highlighted: BarEntry? = null
    private var touchStart = MPPointF(0f, 0f)
    private val paint = Paint().apply { textAlign = Paint.Align.CENTER }

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener) {
        selectedListener = listener
    }

    fun setOnChartGestureListener(listener: OnChartGestureListener) {
        gestureListener = listener
    }

    fun setPinchZoom(enabled: Boolean) {}

    fun setScaleYEnabled(enabled: Boolean) {}

    fun setDoubleTapToZoomEnabled(enabled: Boolean) {}

    fun setVisibleXRangeMaximum(range: Float) {}

    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {}

    fun zoom(scaleX: Float, scaleY: Float, x: Float, y: Float) {}

    fun notifyDataSetChanged() {
        invalidate()
    }

    // null clears the highlight
    fun highlightValue(highlight: Highlight?) {
        highlighted = highlight?.let { entryAt(it.x, it.y) }
        invalidate()
    }

    private fun entries(): List<BarEntry> = data?.set?.values.orEmpty().sortedBy { it.x }

    // The bar of the i-th entry, over the row of x-axis labels
    private fun bar(i: Int, entries: List<BarEntry>): RectF {
        val slot = width.toFloat() / entries.size
        val left = i * slot + slot * (1 - data!!.barWidth) / 2
        val bottom = height - paint.fontSpacing
        return RectF(left, bottom * (1 - entries[i].y / entries.maxOf { it.y }), left + slot * data!!.barWidth, bottom)
    }

    // The entry whose bar is at or above the point
    private fun entryAt(x: Float, y: Float): BarEntry? {
        val entries = entries()
        val i = (x / width * entries.size).toInt()
        return entries.getOrNull(i)?.takeIf { y >= bar(i, entries).top }
    }

    override fun onDraw(canvas: Canvas) {
        val entries = entries()
        if ((entries.maxOfOrNull { it.y } ?: 0f) <= 0) return
        val labels = xAxis.valueFormatter?.values.orEmpty()
        entries.forEachIndexed { i, entry ->
            val bar = bar(i, entries)
            entry.icon?.run { setBounds(bar.left.toInt(), bar.top.toInt(), bar.right.toInt(), bar.bottom.toInt()); draw(canvas) }
                ?: canvas.drawRect(bar, paint.apply { color = data!!.set.color })
            labels.getOrNull(entry.x.toInt())?.let {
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
            MotionEvent.ACTION_DOWN -> touchStart = MPPointF(event.x, event.y)
            MotionEvent.ACTION_MOVE -> gestureListener?.onChartTranslate(event, event.x - touchStart.x, event.y - touchStart.y)
            MotionEvent.ACTION_UP -> {
                val highlight = Highlight(event.x, event.y)
                highlightValue(highlight)
                highlighted?.let { selectedListener?.onValueSelected(it, highlight) } ?: selectedListener?.onNothingSelected()
            }
        }
        return true
    }
}
