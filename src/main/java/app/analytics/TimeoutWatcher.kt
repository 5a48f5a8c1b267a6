/*
 * Coroutine step that starts a 30-second timer in the given scope and stores its job on the
 * controller. If the status is still LOADING when the timer ends, it sets ERROR with the timeout
 * message and refreshes.
 */
package app.analytics

import app.messages.MessageKey
import app.model.LoadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TimeoutWatcher(
    private val controller: StatusController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Marks a status that is still loading after 30 seconds as failed
        controller.timeoutJob = scope.launch {
            delay(30000L)
            if (controller.status == LoadStatus.LOADING) {
                controller.status = LoadStatus.ERROR
                controller.errorMessage = controller.messages.getString(MessageKey.LOADING_TIMEOUT)
                controller.refresh()
            }
        }
    }
}
