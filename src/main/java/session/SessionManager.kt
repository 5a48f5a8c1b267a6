package session

import android.content.Context
import app.collector.CollectorClient
import app.collector.SessionEventType
import app.touch.LifecycleTracker
import app.touch.TouchListener
import app.touch.TouchPhase
import app.touch.TouchPoint
import app.touch.drainTouches
import com.evreren.mobile_sdk.EvreRenDelegate
import constants.HeaderValues
import interceptor.RequestPolicy
import java.net.URL
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import model.SessionRecord
import storage.StorageHolder
import storage.StorageKey

object SessionManager : TouchListener {
    var context: Context? = null
    var defaultToken: String = HeaderValues.get(3)
    var delegate: EvreRenDelegate? = null
    var sessionStart = Date()
    val mutex = Mutex()
    val sessions = ArrayList<Session>()
    val client by lazy { CollectorClient() }
    // a report the collector refuses is ignored, as the reporters that catch their failures do
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })
    private val jobs = HashMap<String, Job>()
    var startedActivities = 0
    private var hybridReported = false

    // Replaces a session of the same name and stops its coroutine, then sets it up from its stored record and refreshes its token
    fun add(session: Session) {
        runBlocking {
            SessionRemover(session)(this)
            SessionAdder(session)(this)
        }
        jobs.put(session.state.name, scope.launch {
            val record = SessionRecord(session.state.appId, StorageHolder.storage.read(StorageKey.VID, session.state.appId))
            try {
                SessionSetup(session, record)(this)
            } catch (e: Exception) {
                delay(10000L)
                runCatching { SessionSetupRetry(session, record)(this) }
            }
            while (isActive) {
                delay(240000L)
                TokenScheduledUpdate(session)(this)
            }
        })?.cancel()
    }

    fun session(name: String?): Session? =
        AtomicReference<Session?>().also { runBlocking { SessionFinderByName(it, name)(this) } }.get()

    fun session(url: URL, policy: RequestPolicy): Session? =
        AtomicReference<Session?>().also { runBlocking { SessionFinderByUrl(it, url, policy)(this) } }.get()

    // The hybrid front-end asked for headers for the first time
    fun hybridRequest() {
        if (!hybridReported) scope.launch(block = HybridAppEventReporter()).also { hybridReported = true }
    }

    // The first-touch report leaves the touches to be collected up to capacity; the other reports drain them
    fun report(type: SessionEventType) {
        val drain = type != SessionEventType.FIRST_TOUCH_EVENT
        scope.launch {
            val copy = AtomicReference<ArrayList<Session>?>()
            SessionListCopy(copy)(this)
            copy.get()?.forEach { session ->
                if (drain) drainTouches(session.state.appId, ArrayList<TouchPoint>())
                launch(block = EventReporter(session, type))
            }
            if (drain) LifecycleTracker.setState(TouchPhase.WAITING_FOR_TOUCHES)
        }
    }

    // A session whose report fails does not keep the others from theirs
    suspend fun reportNow(type: SessionEventType) {
        ArrayList(sessions).forEach { runCatching { it.reportEvent(type) } }
    }

    fun activityStarted() {
        val returning = startedActivities++ == 0
        ArrayList(sessions).forEach { session ->
            scope.launch {
                if (returning) BackgroundTimeoutCheck(session)(this)
                ActiveSessionCheck(session)(this)
            }
        }
    }

    fun activityStopped() {
        if (--startedActivities == 0) ArrayList(sessions).forEach { scope.launch(block = BackgroundReporter(it)) }
    }

    override fun onFirstTouch(tracker: LifecycleTracker) {
        scope.launch(block = FirstTouchReporter())
    }

    override fun onTouchesReady(tracker: LifecycleTracker) {
        scope.launch(block = CapacityFullReporter())
    }

    override fun onIdle(tracker: LifecycleTracker) {
        scope.launch(block = ScheduledReporter())
    }
}
