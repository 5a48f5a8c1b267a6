/*
 * Coroutine task that reports a caller-chosen event type for one session.
 */
package session

import app.collector.SessionEventType
import kotlinx.coroutines.CoroutineScope

class EventReporter(
    private val session: Session,
    private val type: SessionEventType
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from the report is caught and dropped, so a failed report ends here
        // instead of reaching the caller.
        try {
            session.reportEvent(type)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
