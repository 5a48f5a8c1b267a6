package constants

object UrlSeparator {
    fun value(n: Int): String = when (n) {
        1 -> "?"
        2 -> "&"
        else -> throw NoWhenBranchMatchedException()
    }
}
