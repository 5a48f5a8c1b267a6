/*
 * Coroutine task that reports a capacity-full event through the shared session manager, not
 * through a single session.
 */
package session

import app.collector.SessionEventType
import kotlinx.coroutines.CoroutineScope

class CapacityFullReporter : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionManager.report(SessionEventType.CAPACITY_IS_FULL)
    }
}
