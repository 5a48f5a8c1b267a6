package constants

object HeaderValues {
    private val values = mapOf(
        2 to "application/x-www-form-urlencoded",
        3 to "1",
        4 to "connection-error",
        5 to "pinning-error",
        7 to "Android"
    )

    fun get(n: Int): String = values.getValue(n)
}
