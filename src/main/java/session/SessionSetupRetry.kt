/*
 * Coroutine task with the same body as SessionSetup: it calls the session's setup with its record
 * and catches nothing.
 */
package session

import kotlinx.coroutines.CoroutineScope
import model.SessionRecord

class SessionSetupRetry(
    private val session: Session,
    private val record: SessionRecord
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.setUp(record)
    }
}
