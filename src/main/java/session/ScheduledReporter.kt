/*
 * Coroutine task that sends a scheduled-report event through the shared session manager's report
 * call.
 */
package session

import app.collector.SessionEventType
import kotlinx.coroutines.CoroutineScope

class ScheduledReporter : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionManager.report(SessionEventType.SCHEDULED_REPORT)
    }
}
