/*
 * Sends a message with no payload to Flutter to report a chart interaction, and turns the reply
 * into a Result for the caller.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Generated class from Pigeon that sends messages to Flutter.
 */
class ChartsPlatformFlutterApi(private val binaryMessenger: BinaryMessenger) {
  companion object {
    /** The codec used by ChartsPlatformFlutterApi. */
    val codec: MessageCodec<Any?> by lazy {
      // Only null and plain lists pass on this channel, so the standard codec is enough here.
      StandardMessageCodec()
    }
  }
  fun chartInteractionOccured(callback: (Result<Unit>) -> Unit) {
    val channelName = "dev.flutter.pigeon.dashboard.ChartsPlatformFlutterApi.chartInteractionOccured"
    val channel = BasicMessageChannel(binaryMessenger, channelName, codec)
    channel.send(null) {
      val wrapped: List<Any?>? = it as? List<Any?>
      // A reply that is not a list counts as a connection error. A list of more than one element
      // is read as code, message and details, and any shorter list counts as success.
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
