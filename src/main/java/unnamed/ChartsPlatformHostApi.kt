package unnamed

/**
 * Generated interface from Pigeon that represents a handler of messages from Flutter.
 */
interface ChartsPlatformHostApi {
  fun updateChart(chartPlatformData: ChartPlatformData)

  companion object {
    /** The codec used by ChartsPlatformHostApi. */
    val codec: V9.i_2 by lazy {
      ChartsPlatformCodec
    }
    /** Sets up an instance of `ChartsPlatformHostApi` to handle messages through the `binaryMessenger`. */
    fun setUp(binaryMessenger: V9.c_2, api: ChartsPlatformHostApi?) {
      run {
        val channel = run {
          val channelName = "dev.flutter.pigeon.dashboard.ChartsPlatformHostApi.updateChart"
          V9.a_2(binaryMessenger, channelName, codec)}
        if (api != null) {
          channel.e { message, reply ->
            val args = message as List<Any?>
            val chartPlatformDataArg = args[0] as ChartPlatformData
            val wrapped: List<Any?> = try {
              api.updateChart(chartPlatformDataArg)
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.a(wrapped)
          }
        } else {
        channel.e(null)
        }
      }
    }
  }
}
