package app.evreren

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import io.flutter.plugin.platform.PlatformView
import unnamed.ChartPlatformData

/**
 * This class is just a wrapper to set the chart view inside a layout, so it can be shown as a
 * Flutter platform view.
 */
class ChartPlatformView(
    context: Context,
    platformData: ChartPlatformData?,
    private val api: ChartDataForwarder
): PlatformView {
    private val chartView: View = if (platformData != null) {
        BarChartView(
            context = context,
            platformData = platformData
        )
    } else {
        // Without initial data an empty view is shown instead of the chart
        View(context)
    }

    init {
        // Only BarChartView is a ChartTarget, so the empty view leaves the target null and updates
        // are ignored. This replaces whichever view registered before.
        api.target = chartView as? ChartTarget
        chartView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Built after the init block, so chartView already exists here.
     */
    private val layout = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        addView(chartView)
    }

    override fun getView(): View {
        return layout
    }

    override fun onFlutterViewDetached() {
        super.onFlutterViewDetached()
    }

    override fun onInputConnectionUnlocked() {
        super.onInputConnectionUnlocked()
    }

    override fun onFlutterViewAttached(view: View?) {
        super.onFlutterViewAttached(view)
    }

    override fun onInputConnectionLocked() {
        super.onInputConnectionLocked()
    }

    override fun dispose() {
        // Detach only if this view is still the target, so disposing an older view does not cut
        // off a newer one.
        if (api.target === chartView) api.target = null
    }
}
