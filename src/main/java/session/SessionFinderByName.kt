package session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores in [result] the first session with the given name, or the first session at all when
 * [name] is null. [result] is left untouched when nothing matches.
 */
class SessionFinderByName(
    private val result: AtomicReference<Session?>,
    private val name: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionManager.mutex.withLock {
            try {
                // first throws when nothing matches; catching it keeps any earlier value in
                // result. A null name matches the first session.
                result.set(SessionManager.sessions.first { name == null || it.state.name == name })
            } catch (e: NoSuchElementException) {
                // no matching session
            }
        }
    }
}
