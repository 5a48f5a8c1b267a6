package device

import android.content.Context
import java.util.UUID

// Keeps the device id that the SDK made for this installation
class DeviceInfoStore {
    fun deviceId(context: Context): String {
        val preferences = context.getSharedPreferences("px_device", Context.MODE_PRIVATE)
        return preferences.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("device_id", it).apply() }
    }
}
