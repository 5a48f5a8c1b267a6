package model

import org.json.JSONObject

// The collector's answer to a token request
class TokenResponse(json: JSONObject) {
    val token: String = json.getString("token")
    val vid: String? = json.optString("vid").ifEmpty { null }
}
