package app.collector

import appinfo.AppInfo
import com.evreren.mobile_sdk.EvreRenErrorCode
import com.evreren.mobile_sdk.main.PXPolicy
import device.DeviceInfoCollector
import device.DeviceInfoStore
import fingerprint.Fingerprint
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.get
import java.io.IOException
import java.net.URLDecoder
import java.util.Base64
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reporting.ErrorReporter
import session.SessionManager
import session.SessionState
import standin.CollectorServer

@RunWith(RobolectricTestRunner::class)
class CollectorClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: String
    private val session = SessionState("AppId1", PXPolicy())
    private val device by lazy { DeviceInfoCollector(null, DeviceInfoStore()).collect(app) }

    @Before
    fun setUp() {
        server = CollectorServer.start()
        CollectorServer.received.clear()
        SessionManager.context = app
    }

    @Test
    fun requestTokenPostsThePayloadAndDecodesTheToken() = runBlocking {
        val payloadData = PayloadData(
            PayloadData.Metadata(device, AppInfo("pkg", "App", "1.0", "3.0.0", true), PayloadData.UsageInfo(5, 2)),
            Fingerprint("fp1", "fp2", "fp3"), null, 3
        )
        session.customParameters["custom_param1"] = "a+b/c=d&e"
        val params = RequestParams(session, SessionEventType.FIRST_TOUCH_EVENT, "uuid-1", null, "sid-1")
        val token = CollectorClient().requestToken(params, payloadData, AccountDefenderInfo("user", null, listOf("tag"), null))

        assertTrue(token.token.matches(Regex("[0-9a-f]{64}")))
        val posted = CollectorServer.received.single { "appId=AppId1" in it.body }
        assertEquals("/api/v1/collector/mobile", posted.path)
        assertEquals("collector-appid1.evreren.net", posted.headers["Host"])
        val form = CollectorServer.form(posted.body)
        assertEquals("sid-1" to "a+b/c=d&e", form["sid"] to form["p1"])
        val event = JSONArray(String(Base64.getDecoder().decode(form["payload"]))).getJSONObject(0)
        assertEquals("PX1204", event.getString("t"))
        val data = event.getJSONObject("d")
        assertEquals("first_touch", data.getString("PX330"))
        assertEquals(device.deviceModel, data.getString("PX320"))
        assertEquals("\"App\"", data.getString("PX341"))
        assertEquals("fp2", data.getString("PX327"))
        assertEquals("3", data.getString("PX257"))
        assertEquals("[\"tag\"]", data.getString("PX1208"))
    }

    @Test
    fun undecodableTokenIsReportedAndThrown() {
        ErrorReporter.appId = "AppId1"
        val params = RequestParams(session, SessionEventType.SCHEDULED_REPORT, "uuid-2", "forged", null)
        val error = assertThrows(Exception::class.java) { runBlocking { CollectorClient().requestToken(params, null, null) } }
        assertEquals(EvreRenErrorCode.INTERNAL_ERROR.message, error.message)

        val deadline = System.currentTimeMillis() + 5000
        while (CollectorServer.received.none { it.path.endsWith("/error") } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val report = JSONObject(CollectorServer.received.single { it.path.endsWith("/error") }.body)
        assertTrue(report.getString("message").contains("malformed vid"))
    }

    @Test
    fun sendPayloadRequestGetsWithTheEncodedPayload() = runBlocking {
        CollectorClient().sendPayloadRequest("AppId1", "vid-1", true, device, AppInfo("pkg", "App", "1.0", "3.0.0", true))

        val sent = CollectorServer.received.single { it.path.endsWith("/payload") }
        assertEquals("GET" to "/api/v1/collector/mobile/payload", sent.method to sent.path)
        val payload = JSONObject(URLDecoder.decode(sent.query!!.substringAfter("payload="), "UTF-8"))
        assertEquals("vid-1" to "true", payload.getString("vid") to payload.getString("didDrop"))
        assertEquals(device.deviceId, payload.getString("deviceId"))
    }

    @Test
    fun retriesASecondApartExceptAfterAnUnverifiedPeer() = runBlocking {
        var calls = 0
        var failure: IOException = IOException("refused")
        val client = HttpClient(OkHttp) {
            install(HttpRequestRetry, RetryPluginInstaller)
            engine { addInterceptor { chain -> if (++calls <= 2) throw failure else chain.proceed(chain.request()) } }
        }
        val started = System.currentTimeMillis()
        client.get(server)
        assertEquals(3, calls)
        assertTrue(System.currentTimeMillis() - started >= 2000)
        assertEquals(ConnectionState.CONNECTION_ERROR, ConnectionStateHolder.currentState)

        calls = 0
        failure = SSLPeerUnverifiedException("pin")
        assertThrows(SSLPeerUnverifiedException::class.java) { runBlocking { client.get(server) } }
        assertEquals(1, calls)
    }
}
