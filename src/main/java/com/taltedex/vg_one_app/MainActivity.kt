/*
 * Wires native chart, EvreRen and locale handlers onto the Flutter engine's binary messenger when
 * the engine is configured. One ChartDataForwarder is shared by the charts host API and the
 * "chart_platform" view factory, so calls from Dart and embedded chart views reach the same
 * object. EvreRen host calls pass through a proxy delegating to EvreRenHandler, which is also
 * registered on the messenger directly.
 */
package com.taltedex.vg_one_app

import app.evreren.ChartDataForwarder
import app.evreren.ChartViewFactory
import app.evreren.ListenerHolder
import app.evreren.EvreRenHandler
import app.evreren.EvreRenProxy
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import unnamed.ChartsPlatformFlutterApi
import unnamed.ChartsPlatformHandler
import unnamed.ChartsPlatformHostApi
import unnamed.EvreRenPlatformHostApi

class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        val messenger = flutterEngine.dartExecutor.binaryMessenger

        // wire native charts
        val chartForwarder = ChartDataForwarder()

        val evreRenProxy = EvreRenProxy()
        evreRenProxy.setDelegate(EvreRenHandler)

        ChartsPlatformHostApi.setUp(
            messenger,
            chartForwarder
        )

        EvreRenPlatformHostApi.setUp(
            messenger,
            evreRenProxy
        )

        ListenerHolder.setFlutterApi(ChartsPlatformFlutterApi(messenger))
        ListenerHolder.setHostApi(ChartsPlatformHandler(messenger))

        // The view type string must match the one the Dart side uses when it creates this platform
        // view.
        flutterEngine
            .platformViewsController
            .registry
            .registerViewFactory("chart_platform", ChartViewFactory(chartForwarder))

        // Register EvreRen channel
        EvreRenHandler.register(messenger)

        // Locale bridge
        LocaleChannel.register(application, messenger)
    }
}
