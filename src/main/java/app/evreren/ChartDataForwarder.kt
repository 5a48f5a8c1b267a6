package app.evreren

import unnamed.ChartPlatformData
import unnamed.ChartsPlatformHostApi

/**
 * Implements [ChartsPlatformHostApi] and forwards chart updates from Flutter to the current
 * chart view, which is set once the view is created by [ChartViewFactory].
 */

class ChartDataForwarder: ChartsPlatformHostApi {

    /**
     * Stays null until a chart view registers; updates arriving before then are dropped.
     */
    var target: ChartTarget? = null

    override fun updateChart(chartPlatformData: ChartPlatformData) {
        target?.updateChart(chartPlatformData)
    }
}
