/*
 * Coroutine task that adds one session to the manager's shared list and returns the result of that
 * add.
 */
package session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class SessionAdder(
    private val session: Session
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Takes the same mutex that the finders, copy and remover use around the list.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = SessionManager.mutex.withLock {
        SessionManager.sessions.add(session)
    }
}
