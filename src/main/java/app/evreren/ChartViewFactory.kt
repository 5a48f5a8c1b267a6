/*
 * Creates the chart platform views for Flutter. The creation arguments are decoded with the host
 * API's codec, and every view is wired to the same forwarder.
 */
package app.evreren

import android.content.Context
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory
import unnamed.ChartPlatformData
import unnamed.ChartsPlatformHostApi

/**
 * This is the view factory that creates the chart platform views for Flutter
 */
class ChartViewFactory(private val api: ChartDataForwarder): PlatformViewFactory(ChartsPlatformHostApi.codec) {

    override fun create(
        context: Context,
        viewId: Int,
        args: Any?
    ): PlatformView {
        // If args is not a list, platformData is null and ChartPlatformView shows an empty view
        // instead of the chart.
        return ChartPlatformView(
            context = context,
            platformData = (args as? List<Any?>)?.let { ChartPlatformData.fromList(it) },
            api = api
        )
    }
}
