package px.window

import android.app.Activity
import android.view.WindowManager
import unnamed.IsEnabledMessage
import unnamed.ToggleMessage

class SecureWindowController {
    private var activity: Activity? = null

    private val isSecureFlagSet: Boolean
        get() {
            return activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        }

    fun readStatus(): IsEnabledMessage {
        if (activity == null) {
            throw ActivityMissingException()
        } else {
            return IsEnabledMessage(isSecureFlagSet)
        }
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun applyMessage(message: ToggleMessage) {
        val activity = activity
        if (activity == null) {
            throw ActivityMissingException()
        } else {
            val isSecureFlagSet = isSecureFlagSet
            val isSecure = message.enable!!
            if (isSecure && !isSecureFlagSet) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else if (!isSecure && isSecureFlagSet) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
