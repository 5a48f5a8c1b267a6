package reporting

object ReportKey {
    fun value(n: Int): String = when (n) {
        1 -> "message"
        2 -> "exception"
        else -> throw NoWhenBranchMatchedException()
    }
}
