/*
 * Coroutine task that runs its session's active check, but only while the session holds a token.
 */
package session

import kotlinx.coroutines.CoroutineScope

class ActiveSessionCheck(
    private val session: Session
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (session.state.token != null) {
            session.checkActive()
        }
    }
}
