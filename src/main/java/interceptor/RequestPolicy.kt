package interceptor

enum class RequestPolicy {
    NATIVE,
    WEB_VIEW
}
