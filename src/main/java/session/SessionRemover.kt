package session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Removes every managed session whose name equals the name of the query's state.
 */
class SessionRemover(
    private val query: SessionQuery
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = SessionManager.mutex.withLock {
        SessionManager.sessions.removeAll { it.state.name == query.sessionState().name }
    }
}
