package app.analytics

import app.messages.Messages
import app.model.LoadStatus
import app.snapshots.SnapshotEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class StatusController(
    internal val verifier: Verifier,
    internal val messages: Messages,
    private val snapshots: Flow<SnapshotEvent>,
    private val onChange: (StatusController) -> Unit = {},
) {
    fun interface Verifier {
        suspend fun verify(): Boolean
    }

    var status = LoadStatus.LOADING
        internal set
    var errorMessage: String? = null
        internal set
    var snapshot: Map<*, *>? = null
        private set
    internal var timeoutJob: Job? = null

    /** Shows LOADING, then watches the timeout, verifies and follows the snapshots in [scope]. */
    fun load(scope: CoroutineScope) {
        refresh()
        scope.launch(block = TimeoutWatcher(this))
        scope.launch(block = StatusUpdater(this))
        scope.launch { snapshots.collect(ValueCollector(this@StatusController)) }
    }

    internal fun updateStatus(status: LoadStatus) {
        this.status = status
        timeoutJob?.cancel()
    }

    internal fun handleSnapshot(snapshot: Map<*, *>) {
        this.snapshot = snapshot
        refresh()
    }

    internal fun refresh() = onChange(this)
}
