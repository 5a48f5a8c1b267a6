package app.collector

import session.SessionState

class RequestParams(
    val config: SessionState,
    val reason: SessionEventType,
    val uuid: String,
    val vid: String?,
    val sid: String?
)
