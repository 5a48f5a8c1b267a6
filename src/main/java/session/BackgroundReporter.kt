/*
 * Coroutine task that reports an app-went-to-background event for its one session.
 */
package session

import app.collector.SessionEventType
import kotlinx.coroutines.CoroutineScope

class BackgroundReporter(
    private val session: Session
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.reportEventSuspended(SessionEventType.APP_WENT_TO_BACKGROUND)
    }
}
