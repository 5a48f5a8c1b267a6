package constants

object HostFormatter {
    fun format(pattern: String, value: String): String = pattern.replace("%@", value.lowercase())
}
