package model

import org.json.JSONObject

// A response blocked by the collector, with the challenge to run
class CollectorResponse(json: JSONObject) {
    val action: String = json.getString("action")
    val appId: String? = json.optString("appId").ifEmpty { null }
    private val page: String? = json.optString("page").ifEmpty { null }

    fun payload(): String? = page
}
