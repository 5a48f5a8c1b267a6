package session

import app.collector.CollectorCommunicationStateType
import app.collector.ConnectionStateHolder
import app.collector.PayloadData
import app.collector.RequestParams
import app.collector.SessionEventType
import appinfo.AppInfo
import device.DeviceInfo
import device.DeviceInfoCollector
import device.DeviceInfoStore
import fingerprint.Fingerprint
import interceptor.RequestInterceptor
import interceptor.RequestPolicy
import java.net.URL
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.SessionRecord
import payload.CollectorPayload
import storage.StorageHolder
import storage.StorageKey

class Session(val state: SessionState) : SessionQuery {
    private val sid = UUID.randomUUID().toString()

    override fun sessionState(): SessionState = state

    fun checkActive() {
        state.activeCount++
    }

    // A session that was never active restarts its background clock
    fun checkBackground() {
        state.backgroundedAt = Date().time
    }

    suspend fun setUp(record: SessionRecord) {
        requestToken(SessionEventType.TOKEN_SCHEDULED_UPDATE, record.vid, null)
    }

    suspend fun reportEvent(type: SessionEventType) {
        requestToken(type, StorageHolder.storage.read(StorageKey.VID, state.appId), null)
    }

    suspend fun reportEventSuspended(type: SessionEventType) {
        state.backgroundedAt = Date().time
        reportEvent(type)
    }

    suspend fun solveChallenge(page: String) {
        requestToken(SessionEventType.HYBRID_APP_EVENT, StorageHolder.storage.read(StorageKey.VID, state.appId), PayloadData.Challenge(1, page))
    }

    fun matches(url: URL, policy: RequestPolicy): Boolean = RequestInterceptor().shouldInterceptUrl(url, state, policy)

    fun headers(
        device: DeviceInfo? = SessionManager.context?.let { DeviceInfoCollector(null, DeviceInfoStore()).collect(it) }
    ): HashMap<String, String> = RequestInterceptor().buildHeaders(
        state, state.token, CollectorPayload<Unit>(device),
        CollectorCommunicationStateType.valueOf(ConnectionStateHolder.currentState.name), UUID.randomUUID().toString()
    )

    private suspend fun requestToken(type: SessionEventType, vid: String?, challenge: PayloadData.Challenge?) {
        val context = SessionManager.context!!
        val device = DeviceInfoCollector(null, DeviceInfoStore()).collect(context)
        val params = RequestParams(state, type, UUID.randomUUID().toString(), vid, sid)
        val payload = PayloadData(PayloadData.Metadata(device, AppInfo.from(context), null), Fingerprint(device.deviceId, null, null), challenge, null)
        val token = SessionManager.client.requestToken(params, payload, null)
        state.tokenData = token
        token.vid?.let { StorageHolder.storage.write(StorageKey.VID, state.appId, it) }
        val headers = headers(device)
        withContext(Dispatchers.Main) { SessionManager.delegate?.evrerenHeadersWereUpdated(headers, state.appId) }
    }
}
