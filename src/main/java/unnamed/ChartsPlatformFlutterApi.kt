package unnamed

/**
 * Generated class from Pigeon that sends messages to Flutter.
 */
class ChartsPlatformFlutterApi(private val binaryMessenger: V9.c_2) {
  companion object {
    /** The codec used by ChartsPlatformFlutterApi. */
    val codec: V9.i_2 by lazy {
      V9.p_2()
    }
  }
  fun chartInteractionOccured(callback: (Result<Unit>) -> Unit) {
    val channelName = "dev.flutter.pigeon.dashboard.ChartsPlatformFlutterApi.chartInteractionOccured"
    val channel = V9.a_2(binaryMessenger, channelName, codec)
    channel.d(null) {
      val wrapped: List<Any?>? = it as? List<Any?>
      if (wrapped == null) {
        callback(Result.failure(createConnectionError(channelName)))
      } else if (wrapped.size > 1) {
        callback(Result.failure(ChartPlatformException(wrapped[0] as String, wrapped[1] as String, wrapped[2] as String?)))
      } else {
        callback(Result.success(Unit))
      }
    }
  }
}
