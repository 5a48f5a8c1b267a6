package com.evreren.mobile_sdk

import android.app.Activity
import android.os.Looper
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.main.PXPolicyUrlRequestInterceptionType
import interceptor.RequestPolicy
import java.net.URL
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.HybridAppEventReporter
import session.SessionManager
import standin.CollectorServer
import storage.StorageHolder
import storage.StorageKey

// Waits for the condition, running meanwhile what the SDK posts to the main thread, unless idle is false
fun waitFor(idle: Boolean = true, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 8000
    while (!condition() && System.currentTimeMillis() < deadline) {
        if (idle) shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}

// The payloads of the token requests that the stand-in collector received for an app id
fun payloads(appId: String): List<JSONObject> = CollectorServer.received.filter { it.path.endsWith("/mobile") }
    .map { CollectorServer.form(it.body) }
    .filter { it["appId"] == appId }
    .map { JSONArray(String(Base64.getDecoder().decode(it["payload"]))).getJSONObject(0).getJSONObject("d") }

fun reasons(appId: String): List<String> = payloads(appId).map { it.getString("PX330") }

@RunWith(RobolectricTestRunner::class)
class EvreRenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = CopyOnWriteArrayList<String>()
    private val heardTokens = CopyOnWriteArrayList<String?>()
    private val delegate = object : EvreRenDelegate {
        override fun evrerenHeadersWereUpdated(headers: HashMap<String, String>, appId: String) { heard("headers $appId"); heardTokens.add(headers["X-PX-AUTHORIZATION"]) }
        override fun evrerenChallengeSolvedHandler(appId: String) { heard("solved $appId") }
        override fun evrerenChallengeCancelledHandler(appId: String) { heard("cancelled $appId") }
        override fun evrerenRequestBlockedHandler(requestId: String?, appId: String) { heard("blocked $appId") }
    }

    // the app hands delegate calls to Flutter, which takes them on the main thread only
    private fun heard(event: String) = events.add(if (Looper.myLooper() == Looper.getMainLooper()) event else "$event off the main thread")

    private fun start(vararg appIds: String) {
        CollectorServer.start()
        val domains = hashMapOf(*appIds.map { it to arrayListOf("${it.lowercase()}.com") }.toTypedArray())
        EvreRen.start(app, arrayListOf(*appIds), delegate, PXPolicy(PXPolicyUrlRequestInterceptionType.INTERCEPT, domains))
        waitFor { appIds.all { "headers $it" in events } }
    }

    @Test
    fun startGivesEachAppIdASessionWithHeaders() {
        start("AppA", "AppB")
        val tokenB = SessionManager.session("AppB")!!.state.token!!
        assertEquals(tokenB, EvreRen.headersForURLRequest("AppB")!!["X-PX-AUTHORIZATION"])
        assertEquals(SessionManager.sessions[0].state.token, EvreRen.headersForURLRequest(null)!!["X-PX-AUTHORIZATION"])
        assertEquals("AppB", SessionManager.session(URL("https://api.appb.com/x"), RequestPolicy.NATIVE)!!.state.appId)
        assertEquals(null, SessionManager.session(URL("https://api.c.com/x"), RequestPolicy.NATIVE))
        val sent = payloads("AppA").first()
        assertEquals("v" + EvreRen.sdkVersion(), sent.getString("PX340"))
        assertEquals(app.packageName, sent.getString("PX348"))
    }

    @Test
    fun aSecondStartOfAnAppIdStopsTheSessionItReplaces() {
        CollectorServer.start()
        val token = { SessionManager.session("AppG")?.state?.token }
        EvreRen.start(app, "AppG", delegate, PXPolicy())
        waitFor(idle = false) { token() != null }
        val replaced = token()
        Thread.sleep(200)
        EvreRen.start(app, "AppG", delegate, PXPolicy())
        waitFor { token() != null && heardTokens.lastOrNull() == token() }
        assertEquals(1, SessionManager.sessions.count { it.state.appId == "AppG" })
        assertFalse(replaced in heardTokens)
    }

    @Test
    fun reportsTheCollectorRefusesEndNothing() {
        val uncaught = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        StorageHolder.storage.write(StorageKey.VID, "AppR", "refused")
        CollectorServer.start()
        EvreRen.start(app, arrayListOf("AppR"), delegate, PXPolicy())
        SessionManager.scope.launch(block = HybridAppEventReporter())
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        waitFor { reasons("AppR").containsAll(listOf("hybrid_app", "background")) }
        Thread.sleep(500)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(listOf<Throwable>(), uncaught)
    }

    @Test
    fun handleResponseRunsTheChallengeAgainstTheCollector() {
        start("AppC", "AppD")
        val results = CopyOnWriteArrayList<EvreRenChallengeResult>()
        assertFalse(EvreRen.handleResponse("{}", "AppC") { results.add(it) })

        val signature = MessageDigest.getInstance("SHA-256").digest("n1".toByteArray()).joinToString("") { "%02x".format(it) }.take(8)
        assertTrue(EvreRen.handleResponse("""{"action":"captcha","page":"n1:$signature"}""", "AppC") { results.add(it) })
        waitFor { "solved AppC" in events }
        assertTrue(EvreRen.handleResponse("""{"action":"captcha","appId":"AppD","page":"n1:forged"}""", null) { results.add(it) })
        waitFor { "cancelled AppD" in events }
        assertEquals(listOf(EvreRenChallengeResult.SOLVED, EvreRenChallengeResult.CANCELLED), results)
        assertTrue(events.containsAll(listOf("blocked AppC", "blocked AppD")))
    }

    @Test
    fun backgroundAndReturnAfterAMinuteAreReported() {
        start("AppE", "AppF")
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        activity.pause().stop()
        waitFor { "background" in reasons("AppE") }
        activity.restart()
        Thread.sleep(500)
        assertFalse("foreground" in reasons("AppE"))

        activity.stop()
        waitFor { reasons("AppE").count { it == "background" } == 2 }
        SessionManager.session("AppE")!!.state.backgroundedAt -= 120000L
        activity.restart()
        waitFor { "foreground" in reasons("AppE") }
    }
}
