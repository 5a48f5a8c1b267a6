/*
 * Coroutine task that reports a scheduled token-update event for one session.
 */
package session

import app.collector.SessionEventType
import kotlinx.coroutines.CoroutineScope

class TokenScheduledUpdate(
    private val session: Session
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Exceptions from the report are caught and dropped, so failures end here instead of
        // reaching the caller.
        try {
            session.reportEvent(SessionEventType.TOKEN_SCHEDULED_UPDATE)
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
