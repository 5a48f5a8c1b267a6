package app.evreren

import unnamed.ChartPlatformData

interface ChartTarget {
    fun updateChart(chartPlatformData: ChartPlatformData)
}
