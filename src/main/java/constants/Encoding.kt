package constants

object Encoding {
    fun value(n: Int): String = when (n) {
        1 -> "UTF-8"
        else -> throw NoWhenBranchMatchedException()
    }
}
