package app.collector

import session.SessionState

class PxRequestContext(
    val session: SessionState,
    val pxUUID: String,
    val appId: String?,
    val userAgent: String?,
    val activityReason: SessionEventType
)
