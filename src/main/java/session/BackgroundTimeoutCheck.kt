package session

import app.collector.SessionEventType
import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * Runs the background check for a session without active count, otherwise reports the return
 * from background once more than a minute has passed since the session went to background.
 */
class BackgroundTimeoutCheck(
    private val session: Session
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = session.state
        when {
            // Checked first, so with no active count the timeout branch is skipped even when a
            // token exists.
            state.activeCount == 0 -> {
                session.checkBackground()
            }

            state.token != null -> {
                try {
                    // Strictly after one minute: backgroundedAt 1000 reports only once the current
                    // time exceeds 61000.
                    if (state.backgroundedAt + 60000L < Date().getTime()) {
                        session.reportEvent(SessionEventType.APP_RETURNS_FROM_BACKGROUND)
                    }
                } catch (e: Exception) {
                    // failures are ignored
                }
            }
        }
    }
}
