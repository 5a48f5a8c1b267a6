/*
 * Connects the EvreRen SDK to Flutter through two routes: the EvreRenBridge methods and a method
 * channel that handles "_getPxHeaders" and "_handlePxResponse". As the SDK delegate, it forwards
 * header updates and challenge outcomes to the listener in ListenerHolder. setApplication must run
 * before start, because start reads the application field. Both routes return headers as JSON text
 * and reduce challenge results to "solved", "cancelled" or "false".
 */
package app.evreren

import android.app.Application
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.EvreRenChallengeResult
import com.evreren.mobile_sdk.EvreRenDelegate
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.main.PXPolicyUrlRequestInterceptionType
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

// Singleton bridging the EvreRen SDK to the method channel and the challenge listener
object EvreRenHandler : EvreRenBridge, EvreRenDelegate {
    /**
     * Set only by setApplication. If start runs first, reading this field throws, the catch in
     * start swallows the error, and the SDK is never started.
     */
    private lateinit var application: Application

    /**
     * Copies the app ids and domain lists into ArrayList and HashMap and registers this object as
     * the delegate. Any exception is dropped, so the caller gets no signal of failure.
     */
    override fun start(appIds: List<String>, appIdToDomains: Map<String, List<String>>) {
        try {
            // EvreRen start logic
            val policy = PXPolicy(
                PXPolicyUrlRequestInterceptionType.NONE,
                HashMap(appIdToDomains.mapValues { ArrayList(it.value) })
            )
            EvreRen.start(
                application,
                ArrayList(appIds),
                this,
                policy
            )
        } catch (e: Exception) {
            // Start failures are ignored
        }
    }

    override fun headersForRequest(appId: String?): String {
        val headers = EvreRen.headersForURLRequest(appId)
        // A null header map becomes the text "null", because toString on a null receiver returns
        // that string.
        return headers?.let { JSONObject(it) }.toString()
    }

    /**
     * Replies "false" at once when the SDK does not handle the response. Otherwise it replies when
     * the challenge ends, and any result other than SOLVED is reported as "cancelled".
     */
    override fun handleResponse(response: String, appId: String?, callback: (Result<String>) -> Unit) {
        val handled = EvreRen.handleResponse(response, appId) { result ->
            callback(if (result == EvreRenChallengeResult.SOLVED) Result.success("solved") else Result.success("cancelled"))
        }
        if (!handled) {
            callback(Result.success("false"))
        }
    }

    /**
     * Does nothing when no listener is registered, and the empty trailing lambda discards the
     * listener's reply; the three handlers below follow the same pattern.
     */
    override fun evrerenHeadersWereUpdated(headers: HashMap<String, String>, appId: String) {
        ListenerHolder.instance.listener()?.let { l ->
            l.onHeadersUpdated(headers as HashMap<String?, String?>?, appId) { }
        }
    }

    override fun evrerenChallengeSolvedHandler(appId: String) {
        ListenerHolder.instance.listener()?.let { l ->
            l.onChallengeSolved(appId) { }
        }
    }

    override fun evrerenChallengeCancelledHandler(appId: String) {
        ListenerHolder.instance.listener()?.let { l ->
            l.onChallengeCancelled(appId) { }
        }
    }

    override fun evrerenRequestBlockedHandler(requestId: String?, appId: String) {
        ListenerHolder.instance.listener()?.let { l ->
            l.onRequestBlocked(requestId, appId) { }
        }
    }

    fun setApplication(application: Application) {
        this.application = application
    }

    fun register(binaryMessenger: BinaryMessenger) {
        MethodChannel(binaryMessenger, "com.taltedex.pandaportal/evreren")
            .setMethodCallHandler { call, result ->
                dispatchMethodCall(call, result)
            }
    }

    /**
     * Starts the SDK with one fixed app id and a null delegate, so this path does not connect the
     * evreren handlers of this object; failures are ignored as in start.
     */
    fun initialize(application: Application) {
        try {
            // EvreRen configuration
            val policy = PXPolicy().apply {
                urlRequestInterceptionType = PXPolicyUrlRequestInterceptionType.NONE
            }

            // Initialize EvreRen without a delegate
            val appId = "PX_APP_ID_PLACEHOLDER"
            EvreRen.start(
                application,
                appId,
                null,
                policy
            )
        } catch (e: Exception) {
            // Start failures are ignored
        }
    }

    private fun dispatchMethodCall(call: MethodCall, result: MethodChannel.Result) {
        handleMethodCall(call, result)
    }

    private fun handleMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        // Mirrors headersForRequest and handleResponse with a null app id, but replies through the
        // channel result; unknown method names get notImplemented.
        when (call.method) {
            "_getPxHeaders" -> {
                val headers = EvreRen.headersForURLRequest(null)
                val json = headers?.let { JSONObject(it) }.toString()
                result.success(json)
            }

            "_handlePxResponse" -> {
                // A null or non-String argument throws here, before the SDK is called.
                val responseJson = call.arguments!! as String
                // Replies "solved" or "cancelled" once a challenge ends,
                // or "false" when the SDK did not handle the response.
                val handled = EvreRen.handleResponse(
                    responseJson,
                    null
                ) { challengeResult ->
                    // Convert Enum to String explicitly
                    val resultStr = if (
                        challengeResult == EvreRenChallengeResult.SOLVED
                    ) "solved"
                    else "cancelled"

                    result.success(resultStr)
                }

                // Without this reply, the Dart caller would wait forever for an unhandled
                // response.
                if (!handled) result.success("false")
            }

            else -> result.notImplemented()
        }
    }
}
