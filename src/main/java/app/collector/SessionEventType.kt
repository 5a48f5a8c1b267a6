package app.collector

enum class SessionEventType {
    FIRST_TOUCH_EVENT,
    CAPACITY_IS_FULL,
    APP_WENT_TO_BACKGROUND,
    APP_RETURNS_FROM_BACKGROUND,
    HYBRID_APP_EVENT,
    TOKEN_SCHEDULED_UPDATE,
    SCHEDULED_REPORT;

    fun isRefresh(): Boolean = this == TOKEN_SCHEDULED_UPDATE || this == SCHEDULED_REPORT
}
