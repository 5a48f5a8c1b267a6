package session

import android.content.Context
import constants.HeaderValues

object SessionManager {
    var context: Context? = null
    var defaultToken: String = HeaderValues.get(3)
}
