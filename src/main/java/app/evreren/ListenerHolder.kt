package app.evreren

import unnamed.ChartsPlatformFlutterApi
import unnamed.ChartsPlatformHandler

// Holds the Flutter APIs that MainActivity sets up
class ListenerHolder {
    private var flutterApi: ChartsPlatformFlutterApi? = null
    private var hostApi: ChartsPlatformHandler? = null

    fun listener(): ChartsPlatformHandler? = hostApi

    companion object {
        val instance = ListenerHolder()

        fun setFlutterApi(api: ChartsPlatformFlutterApi) {
            instance.flutterApi = api
        }

        fun setHostApi(api: ChartsPlatformHandler) {
            instance.hostApi = api
        }

        fun api(): ChartsPlatformFlutterApi? = instance.flutterApi
    }
}
