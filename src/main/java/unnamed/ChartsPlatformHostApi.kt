package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Generated interface from Pigeon that represents a handler of messages from Flutter.
 */
interface ChartsPlatformHostApi {
  fun updateChart(chartPlatformData: ChartPlatformData)

  companion object {
    /** The codec used by ChartsPlatformHostApi. */
    val codec: MessageCodec<Any?> by lazy {
      // This must be the custom codec so that the argument arrives as ChartPlatformData rather
      // than as a raw list.
      ChartsPlatformCodec
    }
    /** Sets up an instance of `ChartsPlatformHostApi` to handle messages through the `binaryMessenger`. */
    fun setUp(binaryMessenger: BinaryMessenger, api: ChartsPlatformHostApi?) {
      run {
        val channel = run {
          val channelName = "dev.flutter.pigeon.dashboard.ChartsPlatformHostApi.updateChart"
          BasicMessageChannel(binaryMessenger, channelName, codec)}
        // A null api clears the handler, so later updateChart calls from Flutter get no handler
        // here.
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val chartPlatformDataArg = args[0] as ChartPlatformData
            // Any Throwable from updateChart is wrapped and sent back as an error reply instead of
            // escaping the handler.
            val wrapped: List<Any?> = try {
              api.updateChart(chartPlatformDataArg)
              // A single null element signals success with no return value.
              listOf(null)
            } catch (exception: Throwable) {
              wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
        channel.setMessageHandler(null)
        }
      }
    }
  }
}
