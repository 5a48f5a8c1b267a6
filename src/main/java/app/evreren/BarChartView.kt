/*
 * Renders a list of revenue units as a scrollable bar chart and shows a tooltip for the tapped
 * bar. The constructor adds the chart, configures its axes once, then loads data through
 * updateChart, which also handles every later update. setData turns the units into bar entries and
 * x-axis labels, putting the labels in xAxisFormatter. The selection listener reads those same
 * labels, plus the current platformData, to fill the tooltip. Selection and panning both call
 * reportInteraction.
 */
package app.evreren

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import unnamed.TextDirection
import unnamed.ChartPlatformData

/**
 * The chart view shown inside the Flutter platform view.
 */
class BarChartView(
    context: Context,
    platformData: ChartPlatformData
): FrameLayout(context), ChartTarget {

    /**
     * Created once; each updateChart call replaces its data but not the chart itself.
     */
    private val chart: BarChart =
        BarChart(context)
    /**
     * Replaced on each updateChart, so the listeners always read the latest currency and
     * direction.
     */
    private var platformData: ChartPlatformData = platformData
    /**
     * Shared state: setData writes the labels, indexed by entry x, and the selection listener
     * reads them back by the selected entry's x.
     */
    private val xAxisFormatter = IndexAxisValueFormatter()
    private val marker = TooltipMarkerView(context)
    /**
     * The entry that now carries the highlight drawable as its icon, kept so the icon can be
     * removed when the selection changes.
     */
    private var selection: Entry? = null


    init {
        // Fills the parent in both directions.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // The chart is configured before data is loaded, so formatter, marker and axis settings
        // are in place for the first draw.
        addView(chart)
        configureChart(platformData)
        updateChart(platformData)

        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(value: Entry?, details: Highlight?) {
                reportInteraction()
                // Clears the icon from the earlier selection so that only one bar shows the
                // highlight background.
                selection?.icon = null
                selection = value

                // Set on every selection because updateChart can switch the direction.
                marker.setDirection(this@BarChartView.platformData.chartDirection == TextDirection.RTL)
                if(value != null) {
                    // Formats to two decimals using the default locale, so 12.5 becomes "12.50" in
                    // an English locale.
                    val y = String.format("%.2f", value.y)
                    // The entry's x is used as the label index; buildChartData keeps labels and x
                    // values aligned in both directions.
                    val x = xAxisFormatter.values[value.x.toInt()]

                    val infoAmount = "${this@BarChartView.platformData.currency.symbol} $y"

                    marker.setLabels(x, infoAmount)

                    value.icon = createBackground()
                }

                // The data is notified and the chart redrawn so the changed icons show.
                chart.notifyDataSetChanged()
                chart.invalidate()
            }

            override fun onNothingSelected() {
                chart.highlightValue(null)
                selection?.icon = null

                selection = null
            }
        })

        chart.setOnChartGestureListener(object : OnChartGestureListener {
            override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                reportInteraction()
            }

            override fun onChartFling(
                me1: MotionEvent?,
                me2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ) {

            }

            override fun onChartLongPressed(me: MotionEvent?) {}
            override fun onChartDoubleTapped(me: MotionEvent?) {}
            override fun onChartSingleTapped(me: MotionEvent?) {}
            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}
            override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
        })
    }

    /**
     * Builds a fresh highlight drawable for the selected bar; the cast expects the resource to be
     * a layer list.
     */
    private fun createBackground(): Drawable {
        val layerDrawable =
            ContextCompat.getDrawable(context, R.drawable.highlighted_bar) as LayerDrawable

        // Tint only the bar layer with the line color
        layerDrawable.findDrawableByLayerId(R.id.bar_background)
            .setTint(platformData.lineColor.intToArgb())

        return layerDrawable
    }

    /**
     * Returns the axis labels and the bar entries with matching x indices. The units are reversed
     * first, so the last unit is drawn at x = 0.
     */
    private fun buildChartData(platformData: ChartPlatformData): Pair<List<String>, List<BarEntry>> {
        val list = platformData.dataUnits.filterNotNull().asReversed()

        val labelAxisValues = list.map { it.timeString }
        // Example with reversed units [a, b, c]. For LTR the labels are [a, b, c] and a, b, c sit
        // at x 0, 1, 2.
        return if (platformData.chartDirection == TextDirection.LTR) {
            labelAxisValues to list.mapIndexed { i, chartDataEntry ->
                BarEntry(i.toFloat(), chartDataEntry.revenue.toFloat())
            }
        } else {
            // Example for RTL with units [a, b, c]: a gets x 2, b gets x 1 and c gets x 0, so the
            // first unit appears on the right.
            val chartEntries = list.mapIndexed { i, chartDataEntry ->
                BarEntry(
                    (list.lastIndex - i).toFloat(),
                    chartDataEntry.revenue.toFloat()
                )
            }
            // Reversing both lists puts the entries in ascending x order, [c, b, a] at 0, 1, 2.
            // The label at index 2 is then a, which matches a's x.
            labelAxisValues.reversed() to chartEntries.reversed()
        }
    }

    private fun configureChart(platformData: ChartPlatformData) {
        chart.setPinchZoom(true)
        // disabling vertical zooming
        chart.setScaleYEnabled(false)

        chart.setDoubleTapToZoomEnabled(false)
        chart.data?.isHighlightEnabled = true

        chart.setBackgroundColor(Color.TRANSPARENT)

        chart.legend.isEnabled = false
        chart.description = null
        chart.minOffset = 0f

        // Only the value axis on the reading-start side is shown. RTL also adds 6 units of left
        // extra offset. Both directions use chartTopOffset at the top and 4 at the bottom.
        val myAxis = if (platformData.chartDirection == TextDirection.LTR) {
            chart.axisLeft.also {
                chart.axisRight.isEnabled = false
                chart.setExtraOffsets(0f, platformData.chartTopOffset.toFloat(), 0f, 4f)
            }
        } else {
            chart.axisRight.also {
                chart.axisLeft.isEnabled = false
                chart.setExtraOffsets(6f, platformData.chartTopOffset.toFloat(), 0f, 4f)
            }
        }
        myAxis.apply {
            textSize = 12f
            textColor = platformData.axisValuesColor.intToArgb()
            typeface = ResourcesCompat.getFont(chart.context, R.font.cardo_regular)
            this.gridColor = platformData.gridColor.intToArgb()
            this.axisLineColor = platformData.gridColor.intToArgb()
            this.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            this.setDrawGridLines(false)
            // Bars always start from a zero baseline.
            this.axisMinimum = 0f
        }

        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            this.valueFormatter = xAxisFormatter
            this.textSize = 12f
            this.textColor = platformData.axisValuesColor.intToArgb()
            this.typeface = ResourcesCompat.getFont(chart.context, R.font.cardo_regular)
            this.gridColor = platformData.gridColor.intToArgb()
            this.axisLineColor = platformData.gridColor.intToArgb()
            // Keeps x labels on whole numbers, which are the only valid indices into the
            // formatter's labels.
            this.granularity = 1f
        }
        // Setting custom Marker View
        marker.setChartView(chart)
        chart.marker = marker
    }

    private fun createDataSet(
        platformData: ChartPlatformData,
        values: List<BarEntry>
    ): BarDataSet {
        // The label is empty because the legend is turned off.
        val set1 = BarDataSet(values, "")
        // Values are not printed on the bars; the tooltip shows them instead.
        set1.setDrawValues(false)
        set1.color = platformData.lineColor.intToArgb()
        set1.highLightColor = Color.BLACK
        return set1
    }

    private fun reportInteraction(){
        // Sends an empty-callback notification only when ListenerHolder.api() returns a value.
        ListenerHolder.api()?.chartInteractionOccured {}
    }

    private fun setData(platformData: ChartPlatformData) {
        val (xVals, values) = buildChartData(platformData)
        xAxisFormatter.values = xVals.toTypedArray()
        val set = createDataSet(platformData, values)
        val data = BarData(set)
        chart.setData(data)
        // Bar width is in x units, so bars spaced 1 apart leave a gap of 0.45 between them.
        chart.data.barWidth = 0.55f
        chart.data.u(0f, 4.5f)
        // At most 30 bars are visible at once; the rest are reached by panning.
        chart.setVisibleXRangeMaximum(30f)
        chart.notifyDataSetChanged()
    }

    override fun updateChart(chartPlatformData: ChartPlatformData) {
        // Stored before anything else so the listeners use the new data.
        platformData = chartPlatformData
        // Clears the drawn highlight before the data is replaced.
        chart.highlightValue(null)
        chart.zoom(0f, 0f, 0f, 0f)
        setData(chartPlatformData)
    }
}
