package appinfo

class AppInfo(
    val packageName: String,
    val appName: String,
    val appVersion: String?,
    val sdkVersion: String,
    val notificationsEnabled: Boolean
)
