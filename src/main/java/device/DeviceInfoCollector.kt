package device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.InputDevice
import java.io.File

class DeviceInfoCollector(private val sensorManager: SensorManager?, private val store: DeviceInfoStore) {
    fun collect(context: Context): DeviceInfo {
        val sensors = sensorManager ?: context.getSystemService(SensorManager::class.java)
        val has = { type: Int -> sensors?.getDefaultSensor(type) != null }
        val metrics = context.resources.displayMetrics
        val telephony = context.getSystemService(TelephonyManager::class.java)
        val network = context.getSystemService(ConnectivityManager::class.java)
            ?.let { it.getNetworkCapabilities(it.activeNetwork) }
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val deviceId = store.deviceId(context)
        return DeviceInfo(
            deviceId = deviceId,
            mobileDeviceFp = deviceId,
            deviceDetail = "${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.RELEASE}",
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName,
            deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME),
            deviceModel = Build.MODEL,
            manufacturer = Build.MANUFACTURER,
            osVersion = Build.VERSION.RELEASE,
            osApiLevel = Build.VERSION.SDK_INT,
            screenWidth = metrics.widthPixels,
            screenHeight = metrics.heightPixels,
            screenDensity = metrics.density,
            isRooted = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() },
            isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator"),
            isDeveloperModeEnabled = Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1,
            isAdbEnabled = Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1,
            timestamp = System.currentTimeMillis(),
            hasGyroscope = has(Sensor.TYPE_GYROSCOPE),
            hasAccelerometer = has(Sensor.TYPE_ACCELEROMETER),
            hasMagnetometer = has(Sensor.TYPE_MAGNETIC_FIELD),
            hasBarometer = has(Sensor.TYPE_PRESSURE),
            hasProximitySensor = has(Sensor.TYPE_PROXIMITY),
            hasLightSensor = has(Sensor.TYPE_LIGHT),
            hasStepCounter = has(Sensor.TYPE_STEP_COUNTER),
            inputDevices = InputDevice.getDeviceIds().map { InputDevice.getDevice(it)?.name.toString() },
            sensorList = sensors?.getSensorList(Sensor.TYPE_ALL)?.map { it.name }.orEmpty(),
            connectionType = when {
                network == null -> null
                network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> DeviceInfo.ConnectionType.WIFI
                else -> DeviceInfo.ConnectionType.CELLULAR
            },
            carrierName = telephony?.networkOperatorName?.ifEmpty { null },
            carrierCode = telephony?.networkOperator.orEmpty(),
            networkType = runCatching { telephony?.dataNetworkType }.getOrNull(),
            battery = battery?.let {
                DeviceInfo.Battery(
                    level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1),
                    health = it.getIntExtra(BatteryManager.EXTRA_HEALTH, 0),
                    plugged = it.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                    status = it.getIntExtra(BatteryManager.EXTRA_STATUS, 0),
                    technology = it.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY),
                    temperature = it.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0),
                    voltage = it.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                )
            }
        )
    }
}
