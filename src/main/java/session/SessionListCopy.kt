package session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores a copy of the managed sessions in [result], taken while holding the lock.
 */
class SessionListCopy(
    private val result: AtomicReference<ArrayList<Session>?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionManager.mutex.withLock {
            // Shallow copy: later adds do not show in result, but the Session objects are shared.
            result.set(SessionManager.sessions.clone() as ArrayList<Session>)
        }
    }
}
