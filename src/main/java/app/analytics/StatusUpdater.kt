/*
 * Coroutine step that runs the controller's verifier, sets status to SUCCESS if it passes or ERROR
 * if not, then refreshes the controller.
 */
package app.analytics

import app.model.LoadStatus
import kotlinx.coroutines.CoroutineScope

internal class StatusUpdater(
    private val controller: StatusController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val verified = controller.verifier.verify()
        controller.updateStatus(if (verified) LoadStatus.SUCCESS else LoadStatus.ERROR)
        controller.refresh()
    }
}
