/*
 * Coroutine task that reports a first-touch event through the shared session manager rather than
 * one session.
 */
package session

import app.collector.SessionEventType
import kotlinx.coroutines.CoroutineScope

class FirstTouchReporter : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionManager.report(SessionEventType.FIRST_TOUCH_EVENT)
    }
}
