package device

class DeviceInfo(
    val deviceId: String,
    val mobileDeviceFp: String,
    val deviceDetail: String,
    val appVersion: String?,
    val deviceName: String?,
    val deviceModel: String,
    val manufacturer: String,
    val osVersion: String,
    val osApiLevel: Int,
    val screenWidth: Int,
    val screenHeight: Int,
    val screenDensity: Float,
    val isRooted: Boolean,
    val isEmulator: Boolean,
    val isDeveloperModeEnabled: Boolean,
    val isAdbEnabled: Boolean,
    val timestamp: Long,
    val hasGyroscope: Boolean,
    val hasAccelerometer: Boolean,
    val hasMagnetometer: Boolean,
    val hasBarometer: Boolean,
    val hasProximitySensor: Boolean,
    val hasLightSensor: Boolean,
    val hasStepCounter: Boolean,
    val inputDevices: List<String>,
    val sensorList: List<String>,
    val connectionType: ConnectionType?,
    val carrierName: String?,
    val carrierCode: String,
    val networkType: Int?,
    val battery: Battery?
) {
    enum class ConnectionType { WIFI, CELLULAR }

    class Battery(
        val level: Int,
        val health: Int,
        val plugged: Int,
        val status: Int,
        val technology: String?,
        val temperature: Int,
        val voltage: Int
    )
}
