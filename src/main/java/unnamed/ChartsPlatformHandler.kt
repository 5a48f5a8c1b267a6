package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * Sends the EvreRen SDK's callbacks to Flutter.
 */
class ChartsPlatformHandler(private val binaryMessenger: BinaryMessenger) {
  fun onHeadersUpdated(headers: HashMap<String?, String?>?, appId: String, callback: (Result<Unit>) -> Unit) =
    send("onHeadersUpdated", listOf(headers, appId), callback)

  fun onChallengeSolved(appId: String, callback: (Result<Unit>) -> Unit) =
    send("onChallengeSolved", listOf(appId), callback)

  fun onChallengeCancelled(appId: String, callback: (Result<Unit>) -> Unit) =
    send("onChallengeCancelled", listOf(appId), callback)

  fun onRequestBlocked(requestId: String?, appId: String, callback: (Result<Unit>) -> Unit) =
    send("onRequestBlocked", listOf(requestId, appId), callback)

  private fun send(method: String, args: List<Any?>, callback: (Result<Unit>) -> Unit) {
    val channelName = "dev.flutter.pigeon.vg_one_app.ChartsPlatformHandler.$method"
    val channel = BasicMessageChannel(binaryMessenger, channelName, ChartsPlatformFlutterApi.codec)
    channel.send(args) {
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
