package app.evreren

import android.content.Context
import io.flutter.plugin.platform.l_2
import io.flutter.plugin.platform.m_2
import unnamed.ChartPlatformData
import unnamed.ChartsPlatformHostApi

/**
 * This is the view factory that creates the chart platform views for Flutter
 */
class ChartViewFactory(private val api: ChartDataForwarder): m_2(ChartsPlatformHostApi.codec) {

    override fun a(
        context: Context,
        viewId: Int,
        args: Any?
    ): l_2 {
        return ChartPlatformView(
            context = context,
            platformData = ChartPlatformData.fromList(args as? List<Any?> ?: listOf()),
            api = api
        )
    }
}
