package session

import com.evreren.mobile_sdk.main.PXPolicy
import java.net.HttpCookie
import model.TokenResponse

class SessionState(val appId: String, val config: PXPolicy) {
    val name = appId
    var tokenData: TokenResponse? = null
    val token: String? get() = tokenData?.token
    var activeCount = 0
    var backgroundedAt = 0L
    val customParameters = HashMap<String, String>()
    val cookieStore = CookieStore()

    class CookieStore {
        val cookies = ArrayList<HttpCookie>()

        // The cookie that carries the token
        fun primary(): PrimaryCookie? = cookies.firstOrNull { it.name == "_px3" }?.let { PrimaryCookie(it) }
    }

    class PrimaryCookie(private val cookie: HttpCookie) {
        fun toValue(): String = "3:${cookie.value}"
    }
}
