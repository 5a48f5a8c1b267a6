/*
 * Builds the request side of URL interception for a collector session. It decides which URLs and
 * policies allow interception or a retry, assembles outgoing headers and cookies, and parses
 * collector responses. Most methods read the session's config, its cookie store and the VID stored
 * under the session's app ID, so their results change as those change. Both cookie builders pass
 * every cookie through createCookie, which derives the domain from the request URL. buildHeaders
 * uses xorEncode for error states and finishes with mergeMaps to add one token header.
 */
package interceptor

import app.collector.CollectorCommunicationStateType
import codec.Base64Codec
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.main.PXPolicyUrlRequestInterceptionType
import constants.DomainParts
import constants.HeaderNames
import constants.HeaderValues
import device.DeviceInfo
import java.net.HttpCookie
import java.net.URL
import kotlin.experimental.xor
import model.CollectorResponse
import model.CookieKind
import org.json.JSONObject
import payload.CollectorPayload
import session.SessionManager
import session.SessionState
import storage.StorageHolder
import storage.StorageKey

internal class RequestInterceptor : RequestInterceptorApi {

    /**
     * Returns null both when the text is not valid JSON (the constructor throws and the catch
     * swallows it) and when the parsed response has no payload, so callers cannot tell the two
     * cases apart.
     */
    override fun parseResponse(response: String): CollectorResponse? {
        return try {
            val collectorResponse = CollectorResponse(JSONObject(response))
            if (collectorResponse.payload() == null) {
                null
            } else {
                collectorResponse
            }
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Produces line-break-free Base64 of a one-field JSON object. putOpt skips a null fingerprint,
     * which leaves the encoding of "{}". Any exception yields an empty string.
     */
    override fun encodeDeviceInfo(session: SessionState, deviceInfo: DeviceInfo): String {
        return try {
            val json = JSONObject()
            json.putOpt("mobile_device_fp", deviceInfo.mobileDeviceFp)

            // Android Base64 NO_WRAP equivalent
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                java.util.Base64.getEncoder().encodeToString(json.toString().toByteArray(Charsets.UTF_8))
            } else {
                String(android.util.Base64.encode(json.toString().toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP), Charsets.UTF_8)
            }
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * All three must hold: the policy is INTERCEPT_AND_RETRY_REQUEST, EvreRen judges the original
     * response a solved-challenge error, and doctor check is off.
     */
    override fun shouldRetryRequest(session: SessionState, originalRequestResponse: String): Boolean {
        return session.config.urlRequestInterceptionType == PXPolicyUrlRequestInterceptionType.INTERCEPT_AND_RETRY_REQUEST &&
                EvreRen.isChallengeSolvedError(originalRequestResponse) &&
                !session.config.doctorCheckEnabled
    }

    /**
     * Returns exactly one cookie holding the encoded device info for the URL's domain. If encoding
     * failed, that cookie's value is empty.
     */
    override fun buildCookies(url: String, session: SessionState, deviceInfo: DeviceInfo): ArrayList<HttpCookie> {
        val cookies = ArrayList<HttpCookie>()
        val mobileDataCookie = createCookie(url, "_px_mobile_data", encodeDeviceInfo(session, deviceInfo))
        cookies.add(mobileDataCookie)
        return cookies
    }

    override fun shouldInterceptUrl(url: URL, session: SessionState, source: RequestPolicy): Boolean {
        // Hosts containing this fixed substring are never intercepted, whatever the policy.
        if (url.host.contains("evreren.net")) return false
        // The NONE policy refuses only NATIVE requests here; other sources fall through to the
        // domain check.
        if (source == RequestPolicy.NATIVE && session.config.urlRequestInterceptionType == PXPolicyUrlRequestInterceptionType.NONE) {
            return false
        }
        val domainsToInterceptList = session.config.domains(session.appId)
        if (domainsToInterceptList.isEmpty()) return true // Intercept all

        // A host matches when it ends with a configured domain, e.g. host "api.shop.com" and
        // domain "shop.com" share the suffix "shop.com".
        return domainsToInterceptList.any { url.host.commonSuffixWith(it) == it }
    }

    override fun buildRequestCookies(url: String, session: SessionState, deviceInfo: DeviceInfo): ArrayList<HttpCookie> {
        val cookies = ArrayList<HttpCookie>()
        // Names and values are built per cookie kind and paired by index
        CookieKind.range(4).forEach { cookieIndex ->
            val cookieStore = session.cookieStore
            val allCookies = cookieStore?.cookies

            // Ordinals 0 to 3 each pick one kind, and any other ordinal throws. Kind 1 copies
            // every stored cookie name, and its values below come from the same store in the same
            // order.
            val cookieNames = when (CookieKind.ordinalOf(cookieIndex)) {
                0 -> arrayListOf("_pxvid")
                1 -> allCookies?.map { cookie -> cookie.name } ?: arrayListOf()
                2 -> arrayListOf("_pxwvm")
                3 -> arrayListOf("_pxhd")
                else -> throw NoWhenBranchMatchedException()
            }
            val cookieValues = when (CookieKind.ordinalOf(cookieIndex)) {
                0 -> {
                    val storedVid = StorageHolder.storage.read(StorageKey.VID, session.appId)
                    // With no stored VID there is one name and no value, so the size check below
                    // drops the _pxvid cookie.
                    if (storedVid.isNullOrEmpty()) arrayListOf() else arrayListOf(storedVid)
                }
                1 -> {
                    session.cookieStore?.cookies?.map { it.value } ?: arrayListOf()
                }
                2 -> arrayListOf("1")
                // The _pxhd cookie is always added with an empty value.
                3 -> arrayListOf("")
                else -> throw NoWhenBranchMatchedException()
            }

            // When the counts differ, the whole kind is skipped rather than paired partially.
            if (cookieNames.size == cookieValues.size) {
                for (index in cookieNames.indices) {
                    val cookie = createCookie(url, cookieNames[index], cookieValues[index])
                    cookies.add(cookie)
                }
            }
        }
        return cookies
    }

    override fun isInterceptionAllowed(session: SessionState): Boolean {
        // The when covers every enum constant without an else branch, so a new constant stops this
        // from compiling until it is handled.
        return when (session.config.urlRequestInterceptionType) {
            PXPolicyUrlRequestInterceptionType.INTERCEPT,
            PXPolicyUrlRequestInterceptionType.INTERCEPT_WITH_DELAYED_RESPONSE,
            PXPolicyUrlRequestInterceptionType.INTERCEPT_AND_RETRY_REQUEST -> true
            PXPolicyUrlRequestInterceptionType.NONE -> false
        }
    }

    override fun buildHeaders(
        session: SessionState,
        token: String?,
        payload: CollectorPayload<*>?,
        collectorCommunicationStateType: CollectorCommunicationStateType,
        pxUUID: String
    ): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers[HeaderNames.get(7)] = HeaderValues.get(7)
        payload?.deviceInfo?.appVersion?.let { headers[HeaderNames.get(8)] = it }
        headers[HeaderNames.get(6)] = EvreRen.sdkVersion()

        val vid = StorageHolder.storage.read(StorageKey.VID, session.appId)
        // The VID header is set only when the stored VID is non-empty.
        if (vid != null && vid.isNotEmpty()) headers[HeaderNames.get(9)] = vid

        headers[HeaderNames.get(10)] = SessionManager.defaultToken
        payload?.deviceInfo?.mobileDeviceFp?.let { headers[HeaderNames.get(11)] = it }
        payload?.deviceInfo?.deviceDetail?.let { headers[HeaderNames.get(12)] = it }
        // Only connection and pinning errors add the XOR-encoded UUID header, and each uses its
        // own key; other states add nothing.
        when (collectorCommunicationStateType) {
            CollectorCommunicationStateType.CONNECTION_ERROR -> headers[HeaderNames.get(13)] = xorEncode(pxUUID, HeaderValues.get(4))
            CollectorCommunicationStateType.PINNING_ERROR -> headers[HeaderNames.get(13)] = xorEncode(pxUUID, HeaderValues.get(5))
            else -> {}
        }

        // The stored cookie wins over the given token, which wins over the default value
        val primaryCookie = session.cookieStore?.primary()
        if (primaryCookie != null) {
            // mergeMaps copies the headers and adds the token entry. If that header name were
            // already present with another value, both values would be joined with ", ".
            return mergeMaps(headers, hashMapOf(Pair(HeaderNames.get(4), primaryCookie.toValue())))
        }
        if (token != null && token.isNotEmpty()) {
            return mergeMaps(headers, hashMapOf(Pair(HeaderNames.get(4), token)))
        }
        return mergeMaps(headers, hashMapOf(Pair(HeaderNames.get(4), HeaderValues.get(3))))
    }

    /**
     * Key bytes repeat cyclically: a 5-byte input with a 2-byte key uses key bytes 0,1,0,1,0. The
     * output length follows the UTF-8 byte count, not the character count.
     */
    fun xorEncode(input: String, key: String): String {
        val inputBytes = input.toByteArray(Charsets.UTF_8)
        val keyBytes = key.toByteArray(Charsets.UTF_8)

        val outputBytes = ByteArray(inputBytes.size)
        for (index in inputBytes.indices) {
            outputBytes[index] = inputBytes[index] xor keyBytes[index % keyBytes.size]
        }

        return Base64Codec.encode(outputBytes)
    }

    fun createCookie(url: String, name: String, value: String): HttpCookie {
        // Every occurrence of the two DomainParts fragments joined together is replaced by the
        // second fragment alone. A malformed url makes URL throw, and nothing here catches it.
        val domain = URL(url).host.replace(DomainParts.part(1) + DomainParts.part(2), DomainParts.part(2))

        return HttpCookie(name, value).apply {
            // Version 0 with path "/" makes the cookie apply to every path on the domain.
            version = 0
            path = "/"
            this.domain = domain
        }
    }

    // Joins the distinct non-null values of both maps for every key
    fun mergeMaps(map1: HashMap<String, String>, map2: HashMap<String, String>): HashMap<String, String> {
        val mergedMap = LinkedHashMap<String, String>()
        val keys = map1.keys + map2.keys

        // setOf keeps map1's value first and drops a duplicate, so "x" and "y" give "x, y" while
        // "x" and "x" give "x". LinkedHashMap keeps map1's keys ahead of map2's.
        keys.forEach { key ->
            mergedMap[key] = setOf(map1[key], map2[key]).filterNotNull().joinToString()
        }

        return mergedMap
    }
}
