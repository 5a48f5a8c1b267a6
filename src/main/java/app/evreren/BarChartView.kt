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
import unnamed.TextDirection
import unnamed.ChartPlatformData

/**
 * The chart view shown inside the Flutter platform view.
 */
class BarChartView(
    context: Context,
    platformData: ChartPlatformData
): FrameLayout(context), ChartTarget {

    private val chart: com.github.mikephil.charting.charts.a_2 =
        com.github.mikephil.charting.charts.a_2(context)
    private var platformData: ChartPlatformData = platformData
    private val xAxisFormatter = I4.c_2()
    private val marker = TooltipMarkerView(context)
    private var selection: H4.j_2? = null


    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        addView(chart)
        configureChart(platformData)
        updateChart(platformData)

        chart.setOnChartValueSelectedListener(object : M4.d_2 {
            override fun a(value: H4.j_2?, details: J4.c_2?) {
                reportInteraction()
                selection?.e(null)
                selection = value

                marker.setDirection(this@BarChartView.platformData.chartDirection == TextDirection.RTL)
                if(value != null) {
                    val y = String.format("%.2f", value.c())
                    val x = xAxisFormatter.e()[value.g().toInt()]

                    val infoAmount = "${this@BarChartView.platformData.currency.symbol} $y"

                    marker.setLabels(x!!, infoAmount)

                    value.e(createBackground())
                }

                chart.t()
                chart.invalidate()
            }

            override fun b() {
                chart.m(null)
                selection?.e(null)

                selection = null
            }
        })

        chart.setOnChartGestureListener(object : M4.c_2 {
            override fun a(me: MotionEvent?, lastPerformedGesture: M4.b_2.a_2?) {}

            override fun b(me: MotionEvent?, dX: Float, dY: Float) {
                reportInteraction()
            }

            override fun c(
                me1: MotionEvent?,
                me2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ) {

            }

            override fun d(me: MotionEvent?) {}
            override fun e(me: MotionEvent?) {}
            override fun f(me: MotionEvent?) {}
            override fun g(me: MotionEvent?, scaleX: Float, scaleY: Float) {}
            override fun h(me: MotionEvent?, lastPerformedGesture: M4.b_2.a_2?) {}
        })
    }

    private fun createBackground(): Drawable {
        val layerDrawable =
            ContextCompat.getDrawable(context, R.drawable.highlighted_bar) as LayerDrawable

        // Tint only the bar layer with the line color
        layerDrawable.findDrawableByLayerId(R.id.bar_background)
            .setTint(platformData.lineColor.intToArgb())

        return layerDrawable
    }

    private fun buildChartData(platformData: ChartPlatformData): Pair<List<String>, List<H4.c_2>> {
        val list = platformData.dataUnits.filterNotNull().asReversed()

        val labelAxisValues = list.map { it.timeString }
        return if (platformData.chartDirection == TextDirection.LTR) {
            labelAxisValues to list.mapIndexed { i, chartDataEntry ->
                H4.c_2(i.toFloat(), chartDataEntry.revenue.toFloat())
            }
        } else {
            val chartEntries = list.mapIndexed { i, chartDataEntry ->
                H4.c_2(
                    (list.lastIndex - i).toFloat(),
                    chartDataEntry.revenue.toFloat()
                )
            }
            labelAxisValues.reversed() to chartEntries.reversed()
        }
    }

    private fun configureChart(platformData: ChartPlatformData) {
        chart.setPinchZoom(true)
        // disabling vertical zooming
        chart.setScaleYEnabled(false)

        chart.setDoubleTapToZoomEnabled(false)
        chart.data?.s(true)

        chart.setBackgroundColor(Color.TRANSPARENT)

        chart.legend.g(false)
        chart.description = null
        chart.minOffset = 0f

        val myAxis = if (platformData.chartDirection == TextDirection.LTR) {
            chart.axisLeft.also {
                chart.axisRight.g(false)
                chart.u(0f, platformData.chartTopOffset.toFloat(), 0f, 4f)
            }
        } else {
            chart.axisRight.also {
                chart.axisLeft.g(false)
                chart.u(6f, platformData.chartTopOffset.toFloat(), 0f, 4f)
            }
        }
        myAxis.apply {
            i(12f)
            h(platformData.axisValuesColor.intToArgb())
            j(ResourcesCompat.getFont(chart.context, R.font.cardo_regular))
            this.F(platformData.gridColor.intToArgb())
            this.J(platformData.gridColor.intToArgb())
            this.b0(G4.i_2.b_2.OUTSIDE_CHART)
            this.H(false)
            this.G(0f)
        }

        chart.xAxis.apply {
            Q(G4.h_2.a_2.BOTTOM)
            this.M(xAxisFormatter)
            this.i(12f)
            this.h(platformData.axisValuesColor.intToArgb())
            this.j(ResourcesCompat.getFont(chart.context, R.font.cardo_regular))
            this.F(platformData.gridColor.intToArgb())
            this.J(platformData.gridColor.intToArgb())
            this.I(1f)
        }
        // Setting custom Marker View
        marker.setChartView(chart)
        chart.marker = marker
    }

    private fun createDataSet(
        platformData: ChartPlatformData,
        values: List<H4.c_2>
    ): H4.b_2 {
        val set1 = H4.b_2(values, "")
        set1.S(false)
        set1.R(platformData.lineColor.intToArgb())
        set1.Z(Color.BLACK)
        return set1
    }

    private fun reportInteraction(){
        ListenerHolder.api()?.chartInteractionOccured {}
    }

    private fun setData(platformData: ChartPlatformData) {
        val (xVals, values) = buildChartData(platformData)
        xAxisFormatter.f(xVals.toTypedArray())
        val set = createDataSet(platformData, values)
        val data = H4.a_2(set)
        chart.setData(data)
        chart.data.v(0.55f)
        chart.data.u(0f, 4.5f)
        chart.setVisibleXRangeMaximum(30f)
        chart.t()
    }

    override fun updateChart(chartPlatformData: ChartPlatformData) {
        platformData = chartPlatformData
        chart.m(null)
        chart.S(0f, 0f, 0f, 0f)
        setData(chartPlatformData)
    }
}
