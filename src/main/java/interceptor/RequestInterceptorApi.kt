package interceptor

import app.collector.CollectorCommunicationStateType
import device.DeviceInfo
import java.net.HttpCookie
import java.net.URL
import model.CollectorResponse
import payload.CollectorPayload
import session.SessionState

interface RequestInterceptorApi {
    fun parseResponse(response: String): CollectorResponse?

    fun encodeDeviceInfo(session: SessionState, deviceInfo: DeviceInfo): String

    fun shouldRetryRequest(session: SessionState, originalRequestResponse: String): Boolean

    fun buildCookies(url: String, session: SessionState, deviceInfo: DeviceInfo): ArrayList<HttpCookie>

    fun shouldInterceptUrl(url: URL, session: SessionState, source: RequestPolicy): Boolean

    fun buildRequestCookies(url: String, session: SessionState, deviceInfo: DeviceInfo): ArrayList<HttpCookie>

    fun isInterceptionAllowed(session: SessionState): Boolean

    fun buildHeaders(
        session: SessionState,
        token: String?,
        payload: CollectorPayload<*>?,
        collectorCommunicationStateType: CollectorCommunicationStateType,
        pxUUID: String
    ): HashMap<String, String>
}
