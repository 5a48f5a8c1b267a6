package constants

object DomainParts {
    fun part(n: Int): String = when (n) {
        1 -> "www"
        2 -> "."
        else -> throw NoWhenBranchMatchedException()
    }
}
