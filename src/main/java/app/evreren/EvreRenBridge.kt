package app.evreren

interface EvreRenBridge {
    fun start(appIds: List<String>, appIdToDomains: Map<String, List<String>>)

    fun headersForRequest(appId: String?): String

    fun handleResponse(response: String, appId: String?, callback: (Result<String>) -> Unit)
}
