/*
 * Exposes host operations to Flutter over message channels. setUp registers one
 * BasicMessageChannel per operation, each named from a fixed prefix, the operation and an optional
 * suffix, and all sharing one codec. A null api instead clears those handlers. start and
 * getHeaders reply as soon as they return or throw, while handleApiResponse replies only when the
 * implementation calls back. Implementers provide start, headersForRequest and handleResponse, and
 * the default getHeaders and handleApiResponse forward to the last two.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface EvreRenPlatformHostApi {
  fun start(appIds: List<String>, appIdToDomains: Map<String, List<String>>)

  /**
   * The url is passed through unchanged as the appId argument.
   */
  fun getHeaders(url: String?): String = headersForRequest(url)

  /**
   * A null response reaches handleResponse as an empty string. Because Result is covariant, this
   * callback, which takes Result<String?>, fits the Result<String> parameter.
   */
  fun handleApiResponse(url: String, response: String?, callback: (Result<String?>) -> Unit) =
      handleResponse(response.orEmpty(), url, callback)

  // The first argument of getHeaders and handleApiResponse carries the app id
  fun headersForRequest(appId: String?): String

  fun handleResponse(response: String, appId: String?, callback: (Result<String>) -> Unit)

  companion object {
    /** Sets up an instance of `EvreRenPlatformHostApi` to handle messages from the `binaryMessenger`. */
    fun setUp(
      binaryMessenger: BinaryMessenger,
      api: EvreRenPlatformHostApi?,
      messageChannelSuffix: String = ""
    ) {
      // A suffix "x" appends ".x" to each of the three channel names, while an empty suffix leaves
      // them unchanged.
      val separatedMessageChannelSuffix =
          when (messageChannelSuffix.isNotEmpty()) {
            true -> ".$messageChannelSuffix"
            else -> ""
          }
      run {
        val channel =
            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.vg_one_app.EvreRenPlatformHostApi.start$separatedMessageChannelSuffix",
                codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // These casts run before the try block, so a malformed message throws out of the
            // handler rather than being answered with wrapError.
            val appIdsArg = args[0] as List<String>
            val appIdToDomainsArg = args[1] as Map<String, List<String>>
            var wrapped: List<Any?>
            try {
              api.start(appIdsArg, appIdToDomainsArg)
              // A single null element is the success reply for an operation with no return value.
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel =
            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.vg_one_app.EvreRenPlatformHostApi.getHeaders$separatedMessageChannelSuffix",
                codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // A null url is allowed here and is forwarded to getHeaders.
            val urlArg = args[0] as String?
            var wrapped: List<Any?>
            try {
              wrapped = listOf<Any?>(api.getHeaders(urlArg))
            } catch (exception: Throwable) {
              wrapped = wrapError(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel =
            BasicMessageChannel<Any?>(
                binaryMessenger,
                "dev.flutter.pigeon.vg_one_app.EvreRenPlatformHostApi.handleApiResponse$separatedMessageChannelSuffix",
                codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // Unlike getHeaders, this url must be non-null, or the cast throws.
            val urlArg = args[0] as String
            val responseArg = args[1] as String?
            api.handleApiResponse(urlArg, responseArg) { result: Result<String?> ->
              val error = result.exceptionOrNull()
              // The reply is sent only from inside the callback, and there is no try block around
              // handleApiResponse, so an exception it throws directly is not wrapped.
              if (error != null) {
                reply.reply(wrapError(error))
              } else {
                val data = result.getOrNull()
                reply.reply(wrapResult(data))
              }
            }
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }

    /** The codec used by EvreRenPlatformHostApi. */
    val codec: MessageCodec<Any?> by lazy { EvreRenMessageCodec }
  }
}
