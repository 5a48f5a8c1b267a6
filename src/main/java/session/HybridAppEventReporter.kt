/*
 * Coroutine task that reports a hybrid-app event through the manager's reportNow call, not its
 * report call.
 */
package session

import app.collector.SessionEventType
import kotlinx.coroutines.CoroutineScope

class HybridAppEventReporter : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionManager.reportNow(SessionEventType.HYBRID_APP_EVENT)
    }
}
