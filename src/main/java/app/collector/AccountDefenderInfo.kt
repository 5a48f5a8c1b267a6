package app.collector

class AccountDefenderInfo(
    val userId: String?,
    val cachedState: String?,
    val tags: List<String>?,
    val additionalData: Map<String, String>?
)
