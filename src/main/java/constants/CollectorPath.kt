package constants

object CollectorPath {
    fun value(n: Int): String = when (n) {
        1 -> "/mobile"
        2 -> "/mobile/payload"
        3 -> "/mobile/error"
        else -> throw NoWhenBranchMatchedException()
    }
}
