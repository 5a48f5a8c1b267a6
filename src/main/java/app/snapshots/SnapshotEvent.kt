package app.snapshots

data class SnapshotEvent(val snapshot: Map<*, *>)
