/*
 * Flow collector that passes the snapshot of each emitted SnapshotEvent to the controller's
 * handleSnapshot.
 */
package app.analytics

import app.snapshots.SnapshotEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ValueCollector(
    private val controller: StatusController,
) : FlowCollector<SnapshotEvent> {

    override suspend fun emit(value: SnapshotEvent) {
        controller.handleSnapshot(value.snapshot)
    }
}
