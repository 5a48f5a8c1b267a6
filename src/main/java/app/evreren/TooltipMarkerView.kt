/*
 * Tooltip drawn above the selected bar, with a title line and a value line. BarChartView sets the
 * labels and alignment on each selection, and the chart positions the tooltip using getOffset.
 */
package app.evreren

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.MPPointF

// Custom Marker View
class TooltipMarkerView(
    context: Context,
) : MarkerView(context, R.layout.tooltip_marker) {

    private val container = findViewById<LinearLayout>(R.id.container)
    private val titleView = findViewById<TextView>(R.id.title)
    private val valueView = findViewById<TextView>(R.id.value)

    /**
     *  Sets the title and value labels
     */
    fun setLabels(x: String, y: String) {
        titleView.text = x
        valueView.text = y
    }

    override fun getOffset(): MPPointF {
        // Centers the tooltip horizontally on the point. It lifts the tooltip by its full height
        // plus a gap from 9f.dpToPx(), so it sits above the bar.
        return MPPointF(-(width / 2f) , -height - 9f.dpToPx())
    }

    fun setDirection(rtl: Boolean) {
        if(rtl) {
            // For RTL the text lines align to the end side; otherwise they align to the start.
            container.gravity = Gravity.END
        } else {
            container.gravity = Gravity.START
        }
    }
}
