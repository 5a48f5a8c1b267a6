/*
 * Builds and sends collector requests for an app id. requestToken flattens the reason and the
 * optional device, app, usage, fingerprint, challenge and account data into one JSON payload,
 * picks an event key and Base64-wraps both. It then form-encodes that with identifiers and custom
 * parameters, POSTs it and parses the reply into a TokenResponse. sendPayloadRequest sends a
 * smaller set of device and app fields as a URL-encoded query on a GET. Both go through
 * sendRequest, which dispatches to the private GET and POST helpers on the one httpClient held by
 * each instance.
 */
package app.collector

import android.os.Build
import appinfo.AppInfo
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.EvreRenErrorCode
import constants.CollectorPath
import constants.Encoding
import constants.HeaderNames
import constants.HeaderValues
import constants.HostFormatter
import constants.StringTable
import constants.UrlSeparator
import device.DeviceInfo
import device.DeviceInfoCollector
import device.DeviceInfoStore
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.TokenResponse
import org.json.JSONArray
import org.json.JSONObject
import reporting.ErrorReporter
import reporting.ReportKey
import session.SessionManager
import util.userAgent
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Base64

class CollectorClient {
    /**
     * Created once per CollectorClient and shared by every request this instance sends, through
     * getRequest and postRequest.
     */
    val httpClient = HttpClientFactory.create()

    /**
     * Sends the request to request a token
     * @return The tokens from the response (json)
     * @throws Exception When the response cannot be decoded
     */
    suspend fun requestToken(params: RequestParams, payloadData: PayloadData?, accountDefender: AccountDefenderInfo?): TokenResponse {
        val appId = params.config.appId
        // The app id is passed to HostFormatter with a "%@" pattern to form the host prefix, and
        // CollectorPath.value(1) picks the path suffix; sendPayloadRequest builds its host the
        // same way but with path 2.
        val url = "https://${
            HostFormatter.format("collector-%@.", appId)
        }evreren.net/api/v1/collector${
            CollectorPath.value(1)
        }"

        // Flat result object: every section below writes its keys into this object, so a key
        // written later overwrites an earlier one with the same name.
        val payload = JSONObject()

        // Each reason ordinal maps to the table index 29 plus the ordinal, for example ordinal 4
        // gives index 33; the when lists all 11 ordinals from 0 to 10.
        payload.putOpt("PX330", StringTable.value(when (params.reason.ordinal) {
            0 -> 29
            1 -> 30
            2 -> 31
            3 -> 32
            4 -> 33
            5 -> 34
            6 -> 35
            7 -> 36
            8 -> 37
            9 -> 38
            10 -> 39
            else -> throw NoWhenBranchMatchedException()
        }))

        // Without payloadData only the reason and account fields reach the payload.
        if (payloadData != null) {
            val deviceInfoPayload = payloadData.metadata?.deviceInfo
            deviceInfoPayload?.let {
                // putOpt skips null values, so absent optional device fields leave their keys out,
                // while put always writes the primitive fields.
                val i = JSONObject().apply {
                    putOpt("PX1214", it.deviceName)
                    put("PX91", it.screenWidth)
                    put("PX92", it.screenHeight)
                    put("PX21215", it.screenDensity)
                    put("PX316", it.isRooted)
                    putOpt("PX318", it.osApiLevel.toString())
                    putOpt("PX319", it.osVersion)
                    putOpt("PX320", it.deviceModel)
                    putOpt("PX339", it.manufacturer)
                    put("PX321", it.isEmulator)
                    // The timestamp is divided by 1000 before sending, so 5000 becomes 5.
                    put("PX323", it.timestamp / 1000)
                    put("PX322", StringTable.value(14))
                    put("PX337", it.hasGyroscope)
                    put("PX336", it.hasAccelerometer)
                    put("PX335", it.hasMagnetometer)
                    put("PX334", it.hasBarometer)
                    put("PX333", it.hasProximitySensor)
                    put("PX331", it.hasLightSensor)
                    put("PX332", it.hasStepCounter)
                    // The developer-mode and ADB booleans are sent as table strings 1 or 2, not as
                    // JSON booleans.
                    putOpt("PX421", if (it.isDeveloperModeEnabled) StringTable.value(1) else StringTable.value(2))
                    putOpt("PX442", if (it.isAdbEnabled) StringTable.value(1) else StringTable.value(2))
                    // The input device and sensor lists are each turned into a JSON array of their
                    // toString values, then stored as a string and not as a nested array.
                    putOpt("PX21218", JSONArray(
                        it.inputDevices.map { inputDevice -> inputDevice.toString() }
                    ).toString())
                    putOpt("PX21217", JSONArray(
                        it.sensorList.map { sensor -> sensor.toString() }
                    ).toString())
                    putOpt("PX21221", StringTable.value(1)) //constant value
                }

                // A null connection type sends table value 10. Ordinal 0 sends 12 and ordinal 1
                // sends 13.
                it.connectionType?.let { type ->
                    i.putOpt("PX317", StringTable.value(when (type.ordinal) {
                        0 -> 12
                        1 -> 13
                        else -> throw NoWhenBranchMatchedException()
                    }))
                } ?: i.putOpt("PX317", StringTable.value(10))

                // Both carrier fields fall back to table value 27: the name when it is null, and
                // the code when it is empty. The code is always wrapped in a one-element JSON
                // array string.
                i.putOpt("PX344", it.carrierName ?: StringTable.value(27))

                i.putOpt("PX347", JSONArray().apply {
                    if (it.carrierCode.isEmpty()) put(StringTable.value(27)) else put(it.carrierCode)
                }.toString())

                it.networkType?.let { networkType ->
                    val generation = //map the network type to its generation
                        when (networkType) {
                            // A networkType of 13 gives table value 63; an unlisted value such as
                            // 99, or a null network type, gives 60.
                            1, 2, 4, 7, 11 -> StringTable.value(61)
                            3, 5, 6, 8, 9, 10, 12, 14, 15 -> StringTable.value(62)
                            13 -> StringTable.value(63)
                            20 -> StringTable.value(64)
                            else -> StringTable.value(60)
                        }
                    i.putOpt("PX343", generation)
                } ?: i.putOpt("PX343", StringTable.value(60))

                // Battery keys are only added when battery data exists.
                deviceInfoPayload.battery?.let { battery -> //add battery state
                    i.put("PX415", battery.level)
                    // Codes 0 to 7 map to table indexes 50 to 57; any other code falls back to 50,
                    // the same as code 0.
                    val health = when (battery.health) {
                        0 -> 50
                        1 -> 51
                        2 -> 52
                        3 -> 53
                        4 -> 54
                        5 -> 55
                        6 -> 56
                        7 -> 57
                        else -> 50
                    }
                    i.putOpt("PX413", StringTable.value(health))
                    // Plugged codes 1, 2 and 4 map to 47, 48 and 49; everything else, including 0,
                    // sends 46.
                    i.putOpt("PX416",
                        StringTable.value(when (battery.plugged) {
                            1 -> 47
                            2 -> 48
                            4 -> 49
                            else -> 46
                        })
                    )
                    // Status codes 2 to 5 map to 42 to 45; any other status sends 41.
                    i.putOpt("PX414",
                        StringTable.value(when (battery.status) {
                            2 -> 42
                            3 -> 43
                            4 -> 44
                            5 -> 45
                            else -> 41
                        })
                    )
                    battery.technology?.let { technology ->
                        i.putOpt("PX419", technology)
                    }

                    // Temperature is divided by 10 and voltage by 1000 as floats, so 305 becomes
                    // 30.5 and 4200 becomes 4.2.
                    i.put("PX418", (battery.temperature.toFloat()) / 10)
                    i.put("PX420", (battery.voltage.toFloat()) / 1000)
                }

                // Copies the collected device keys into the flat payload; the same copy loop
                // follows every section below.
                i.keys().run {
                    while (this.hasNext()) {
                        val key = this.next()
                        payload.putOpt(key, i.get(key))
                    }
                }
            }

            payloadData.metadata?.appInfo?.let { appInfo ->
                val i = JSONObject().apply {
                    putOpt("PX340", "v${appInfo.sdkVersion}")
                    putOpt("PX342", appInfo.appVersion)
                    // The app name is sent wrapped in literal double quotes.
                    putOpt("PX341", "\"${appInfo.appName}\"")
                    putOpt("PX348", appInfo.packageName)
                    put("PX1159", appInfo.notificationsEnabled)
                }

                i.keys().run {
                    while (this.hasNext()) {
                        val key = this.next()
                        payload.putOpt(key, i.get(key))
                    }
                }
            }

            payloadData.metadata?.usageInfo?.let { usageInfo ->
                val i = JSONObject().apply {
                    put("PX345", usageInfo.installTime)
                    put("PX351", usageInfo.launchCount)
                }

                i.keys().run {
                    while (this.hasNext()) {
                        val key = this.next()
                        payload.putOpt(key, i.get(key))
                    }
                }
            }

            // The fingerprint is not nullable here, so its three ids are attempted whenever
            // payloadData exists, and putOpt still drops any that are null.
            payloadData.fingerprint.let { fingerprint ->
                val i = JSONObject().apply {
                    putOpt("PX326", fingerprint.primaryId)
                    putOpt("PX327", fingerprint.secondaryId)
                    putOpt("PX328", fingerprint.tertiaryId)
                }

                i.keys().run {
                    while (this.hasNext()) {
                        val key = this.next()
                        payload.putOpt(key, i.get(key))
                    }
                }
            }

            payloadData.let {
                val challenge = it.challenge
                val i = JSONObject().apply {
                    // The status is sent only when a challenge exists, and the result only when
                    // that challenge also has a non-null result.
                    if (challenge != null) put("PX259", challenge.status)
                    challenge?.result?.let { result -> putOpt("PX256", result) }
                }

                i.keys().run {
                    while (this.hasNext()) {
                        val key = this.next()
                        payload.putOpt(key, i.get(key))
                    }
                }
            }

            payloadData.challengeAttempts?.let { attempts ->
                val i = JSONObject().apply {
                    // The attempts value is sent as its string form.
                    putOpt("PX257", attempts.toString())
                }

                i.keys().run {
                    while (this.hasNext()) {
                        val key = this.next()
                        payload.putOpt(key, i.get(key))
                    }
                }
            }
        }

        // Account fields are added even when accountDefender is null, so the tags and
        // additional-data keys always appear.
        val i = JSONObject().apply {
            accountDefender?.userId?.let { userId ->
                putOpt("PX1163", userId)
                // The cached state, falling back to table value 2, is only sent alongside a user
                // id.
                putOpt("PX1186", accountDefender.cachedState ?: StringTable.value(2))
            }

            // With no tags the value is the empty array string "[]".
            val tags = accountDefender?.tags?.run {
                JSONArray(this).toString()
            } ?: JSONArray(mutableListOf<String>()).toString()

            putOpt("PX1208", tags)

            // Additional data becomes a JSON object string; when absent it is "{}".
            accountDefender?.additionalData?.let { additionalData ->
                val additionalJson = JSONObject().apply {
                    additionalData.forEach { e ->
                        put(e.key, e.value)
                    }
                }.toString()

                putOpt("PX21219", additionalJson)
            } ?: putOpt("PX21219", JSONObject().toString())
        }

        i.keys().run {
            while (this.hasNext()) {
                val key = this.next()
                payload.putOpt(key, i.get(key))
            }
        }

        // The first matching branch wins: a user id always selects PX1204, even for refresh
        // reasons. Without token data, PX329 is used if a challenge exists and PX315 otherwise.
        // Refresh reasons then choose PX21223 for scheduled updates and PX21222 for the rest.
        // Anything else is PX325.
        val event = when {
            accountDefender?.userId != null -> "PX1204"
            params.config.tokenData == null -> payloadData?.challenge?.let { "PX329" } ?: "PX315"
            params.reason.isRefresh() -> when (params.reason) {
                SessionEventType.TOKEN_SCHEDULED_UPDATE -> "PX21223"
                else -> "PX21222"
            }
            else -> "PX325"
        }

        // The event key and the flat payload are nested under two table-named keys.
        val data = JSONObject().apply {
            putOpt(StringTable.value(15), event)
            putOpt(StringTable.value(16), payload)
        }

        val dataStr = data.toString()
        // The data is wrapped in brackets as a one-element JSON array and Base64-encoded as UTF-8.
        // java.util.Base64 is only used from API level O. Older devices use the Android encoder
        // with NO_WRAP, so neither path adds line breaks.
        val encodedPayload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString("[$dataStr]".toByteArray(Charset.forName("UTF-8")))
        } else {
            val temp = "[$dataStr]"
            String(android.util.Base64.encode(temp.toByteArray(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP), Charset.forName("UTF-8"))
        }

        // Outer form fields: the encoded payload plus the uuid, the app id and two fixed string
        // values.
        val collectorData = JSONObject()
        collectorData.putOpt(StringTable.value(6), encodedPayload)
        collectorData.putOpt(StringTable.value(3), params.uuid)
        collectorData.putOpt(StringTable.value(9), params.config.appId)
        collectorData.putOpt(StringTable.value(4), "mobile")
        collectorData.putOpt(StringTable.value(5), "22")

        // The vid from params takes priority, then the one in the stored token data; when both are
        // null the key is left out.
        params.vid?.let {
            collectorData.putOpt(StringTable.value(7), it)
        } ?: run {
            params.config.tokenData?.let {
                it.vid?.let { vid ->
                    collectorData.putOpt(StringTable.value(7), vid)
                }
            }
        }

        params.sid?.let{
            collectorData.putOpt(StringTable.value(8), it)
        }

        // Each custom parameter name has "custom_param" replaced by table value 19 before it is
        // added.
        params.config.customParameters.forEach{ (param, value) ->
            collectorData.putOpt(param.replace("custom_param", StringTable.value(19)), value)
        }

        val queryBuilder = StringBuilder()
        // Each key and value is URL-encoded and joined as key=value. The separator is added only
        // before the second and later pairs, so the query never starts with one.
        collectorData.keys().forEach { key -> //raw data builder
            if (queryBuilder.isNotEmpty()) queryBuilder.append(UrlSeparator.value(2))
            queryBuilder.append("${URLEncoder.encode(key, Encoding.value(1))}=${URLEncoder.encode(collectorData.get(key).toString(), Encoding.value(1))}")
        }
        val query = queryBuilder.toString()

        val headers = mutableMapOf<String, String>()
        headers[HeaderNames.get(1)] = HeaderValues.get(2)
        headers.set(HeaderNames.get(3), EvreRen.userAgent())

        // Method code 2 routes to a POST; the reply body is read as a String before any parsing.
        val response = sendRequest(
            url = url,
            method = 2,
            headers = HashMap(headers),  //pass headers
            body = query
        ).body<String>()

        try {
            // Any parse failure from the JSONObject or TokenResponse constructors lands in the
            // catch, which always ends by throwing.
            return TokenResponse(JSONObject(response))
        }catch (ex: Exception){
            // The report carries the raw response text and the exception message, with a
            // placeholder when the message is null.
            val infoLog = mapOf<String,String>(
                ReportKey.value(1) to "failed to decode token. response = $response",
                ReportKey.value(2) to (ex.message ?: "<unknown exception>")
            )
            val reporter = ErrorReporter.appId

            // A report is only sent when both a reporter app id and a session context are set;
            // otherwise the failure is just thrown.
            if (reporter != null) {
                val context = SessionManager.context
                if (context != null) {
                    val jsonBundle = JSONObject().apply {
                        infoLog.forEach { e ->
                            putOpt(e.key, e.value)
                        }
                    }

                    // Device and app info are collected synchronously before the launch, from the
                    // same context.
                    val deviceInfo = DeviceInfoCollector( null, DeviceInfoStore())
                        .collect(context)

                    val appInfo = AppInfo.from(context)

                    // The report runs in a new IO-dispatcher scope and is not awaited, so the
                    // exception below is thrown without waiting for the send.
                    CoroutineScope(Dispatchers.IO)
                        .launch {
                            ErrorReporter.send(
                                reporter, jsonBundle, deviceInfo, appInfo
                            )
                        }
                }
            }
            // Callers get only the generic internal-error message; the details go solely into the
            // report.
            throw Exception(EvreRenErrorCode.INTERNAL_ERROR.message)
        }
    }

    /**
     * Method code 1 is GET and 2 is POST; any other code throws. For GET the body argument is
     * ignored.
     */
    suspend fun sendRequest(url: String, method: Int, headers: HashMap<String, String>, body: Any?): HttpResponse
        = when(method){
        1-> getRequest(url, headers)
        2-> postRequest(url, headers, body)
        else -> throw NoWhenBranchMatchedException()
    }

    private suspend fun getRequest(url: String, headers: MutableMap<String, String>): HttpResponse { //GET
        return httpClient.request {
            this.url(url)

            // Every map entry is appended as a request header.
            this.headers {
                headers.forEach { (key, value) -> append(key, value) }
            }

            method = HttpMethod.Get
        }
    }

    private suspend fun postRequest(url: String, headers: MutableMap<String, String>, body: Any?): HttpResponse { //POST
        return httpClient.request {
            this.url(url)

            // The body is required for POST and is set as given, here the form-encoded query
            // string.
            setBody(body!!)

            this.headers {
                headers.forEach { (key, value) -> append(key, value) }
            }
            method = HttpMethod.Post
        }
    }

    /**
     * Sends device and app details as a single URL-encoded JSON query parameter on a GET and
     * ignores the response.
     */
    suspend fun sendPayloadRequest(appKey: String, vid: String, didDrop: Boolean, info: DeviceInfo, device: AppInfo) {
        val requestData = JSONObject().apply {
            putOpt(StringTable.value(58), vid)
            // didDrop is sent as table string 1 or 2, the same pair used for the boolean flags in
            // requestToken.
            putOpt(StringTable.value(59), if (didDrop) StringTable.value(1) else StringTable.value(2))
            putOpt(StringTable.value(4), EvreRen.userAgent())
            putOpt(StringTable.value(9), appKey)
            putOpt(StringTable.value(24), device.sdkVersion)
            putOpt(StringTable.value(26), info.deviceModel)
            putOpt(StringTable.value(21), info.deviceId)
            putOpt(StringTable.value(23), StringTable.value(14))
        }

        val payload = requestData.toString()
        // The whole JSON string is URL-encoded so it can sit in one query value.
        val payloadStr = URLEncoder.encode(payload, Encoding.value(1))
        val host = "https://${
            HostFormatter.format("collector-%@.", appKey)
        }evreren.net/api/v1/collector${
            CollectorPath.value(2)
        }"

        // Forms host, then the first separator, then a parameter fixed to "0", then the second
        // separator and the encoded payload parameter.
        val query = host + UrlSeparator.value(1) + StringTable.value(17) + "=" + "0" + UrlSeparator.value(2) + StringTable.value(18) + "=" + payloadStr

        val headers = mutableMapOf<String, String>()
        // Only the user-agent header is set, unlike the POST, which also sets header 1.
        headers.set(HeaderNames.get(3), EvreRen.userAgent())

        sendRequest(
            url = query,
            method = 1,
            headers = HashMap(headers),
            body = null
        )
    }
}
