package storage

import android.content.Context
import session.SessionManager

// The SDK's values per app id, kept in the app's shared preferences
object StorageHolder {
    val storage: Storage = object : Storage {
        private fun preferences() = SessionManager.context?.getSharedPreferences("px_storage", Context.MODE_PRIVATE)

        override fun read(key: StorageKey, appId: String): String? =
            preferences()?.getString("${key.name}_$appId", null)

        override fun write(key: StorageKey, appId: String, value: String?) {
            preferences()?.edit()?.putString("${key.name}_$appId", value)?.apply()
        }
    }
}
