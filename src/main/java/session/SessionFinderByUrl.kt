package session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import interceptor.RequestPolicy
import java.net.URL
import java.util.concurrent.atomic.AtomicReference

/**
 * Stores in [result] the first session matching the given url and policy.
 * [result] is left untouched when nothing matches.
 */
class SessionFinderByUrl(
    private val result: AtomicReference<Session?>,
    private val url: URL,
    private val requestPolicy: RequestPolicy
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SessionManager.mutex.withLock {
            try {
                // Takes the first match in list order. When none matches, the
                // NoSuchElementException is caught and result keeps its prior value.
                result.set(SessionManager.sessions.first { session ->
                    session.matches(url, requestPolicy)
                })
            } catch (e: NoSuchElementException) {
                // no matching session
            }
        }
    }
}
