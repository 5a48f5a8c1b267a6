package interceptor

import app.collector.CollectorCommunicationStateType
import com.evreren.mobile_sdk.EvreRenErrorCode
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.main.PXPolicyUrlRequestInterceptionType
import device.DeviceInfoCollector
import device.DeviceInfoStore
import java.net.HttpCookie
import java.net.URL
import java.util.Base64
import kotlin.experimental.xor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import payload.CollectorPayload
import session.SessionManager
import session.SessionState
import storage.StorageHolder
import storage.StorageKey

@RunWith(RobolectricTestRunner::class)
class RequestInterceptorTest {
    private val interceptor = RequestInterceptor()
    private val app = RuntimeEnvironment.getApplication().also { SessionManager.context = it }
    private val device = DeviceInfoCollector(null, DeviceInfoStore()).collect(app)

    private fun session(type: PXPolicyUrlRequestInterceptionType, vararg domains: String) =
        SessionState("AppId1", PXPolicy(type, hashMapOf("AppId1" to arrayListOf(*domains))))

    @Test
    fun buildHeadersPrefersStoredCookieThenTokenThenDefault() {
        val session = session(PXPolicyUrlRequestInterceptionType.NONE)
        StorageHolder.storage.write(StorageKey.VID, "AppId1", "vid-1")
        val payload = CollectorPayload<Unit>(device)
        val plain = interceptor.buildHeaders(session, null, payload, CollectorCommunicationStateType.SUCCESS, "uuid")
        assertEquals("1", plain["X-PX-AUTHORIZATION"])
        assertEquals("vid-1", plain["X-PX-VID"])
        assertEquals(device.mobileDeviceFp, plain["X-PX-MOBILE-DEVICE-FP"])
        assertNull(plain["X-PX-BYPASS-REASON"])
        assertEquals("tok", interceptor.buildHeaders(session, "tok", null, CollectorCommunicationStateType.SUCCESS, "uuid")["X-PX-AUTHORIZATION"])

        session.cookieStore.cookies.add(HttpCookie("_px3", "stored"))
        val headers = interceptor.buildHeaders(session, "tok", null, CollectorCommunicationStateType.PINNING_ERROR, "uuid")
        assertEquals("3:stored", headers["X-PX-AUTHORIZATION"])
        val key = "pinning-error".toByteArray()
        val decoded = Base64.getDecoder().decode(headers["X-PX-BYPASS-REASON"]).mapIndexed { i, b -> b xor key[i % key.size] }
        assertEquals("uuid", String(decoded.toByteArray()))
    }

    @Test
    fun shouldInterceptUrlFollowsPolicyAndDomains() {
        val listed = session(PXPolicyUrlRequestInterceptionType.INTERCEPT, "example.com")
        assertFalse(interceptor.shouldInterceptUrl(URL("https://collector-a.evreren.net/x"), listed, RequestPolicy.NATIVE))
        assertTrue(interceptor.shouldInterceptUrl(URL("https://api.example.com/x"), listed, RequestPolicy.NATIVE))
        assertFalse(interceptor.shouldInterceptUrl(URL("https://api.other.com/x"), listed, RequestPolicy.NATIVE))
        val none = session(PXPolicyUrlRequestInterceptionType.NONE)
        assertFalse(interceptor.shouldInterceptUrl(URL("https://api.other.com/x"), none, RequestPolicy.NATIVE))
        assertTrue(interceptor.shouldInterceptUrl(URL("https://api.other.com/x"), none, RequestPolicy.WEB_VIEW))
    }

    @Test
    fun interceptionAndRetryFollowTheInterceptionType() {
        assertTrue(interceptor.isInterceptionAllowed(session(PXPolicyUrlRequestInterceptionType.INTERCEPT)))
        assertFalse(interceptor.isInterceptionAllowed(session(PXPolicyUrlRequestInterceptionType.NONE)))
        val retrying = session(PXPolicyUrlRequestInterceptionType.INTERCEPT_AND_RETRY_REQUEST)
        val solved = EvreRenErrorCode.CHALLENGE_WAS_SOLVED.message
        assertTrue(interceptor.shouldRetryRequest(retrying, solved))
        assertFalse(interceptor.shouldRetryRequest(retrying, "other"))
        assertFalse(interceptor.shouldRetryRequest(session(PXPolicyUrlRequestInterceptionType.INTERCEPT), solved))
        retrying.config.doctorCheckEnabled = true
        assertFalse(interceptor.shouldRetryRequest(retrying, solved))
    }

    @Test
    fun parseResponseTakesOnlyCollectorBlocks() {
        assertNull(interceptor.parseResponse("not json"))
        assertNull(interceptor.parseResponse("""{"action":"captcha"}"""))
        assertEquals("n:s", interceptor.parseResponse("""{"action":"captcha","page":"n:s"}""")?.payload())
    }

    @Test
    fun cookiesCarryVidStoredCookiesAndDeviceInfo() {
        val session = session(PXPolicyUrlRequestInterceptionType.NONE)
        StorageHolder.storage.write(StorageKey.VID, "AppId1", "vid-1")
        session.cookieStore.cookies.add(HttpCookie("_px3", "stored"))
        val cookies = interceptor.buildRequestCookies("https://www.example.com/a", session, device)
        assertEquals(listOf("_pxvid=vid-1", "_px3=stored", "_pxwvm=1", "_pxhd="), cookies.map { "${it.name}=${it.value}" })
        assertEquals(".example.com", cookies[0].domain)

        val mobileData = interceptor.buildCookies("https://example.com", session, device).single()
        assertEquals("_px_mobile_data", mobileData.name)
        val json = JSONObject(String(Base64.getDecoder().decode(mobileData.value)))
        assertEquals(device.mobileDeviceFp, json.getString("mobile_device_fp"))
    }
}
