package appinfo

import android.content.Context
import android.content.pm.PackageInfo
import androidx.core.app.NotificationManagerCompat
import com.evreren.mobile_sdk.EvreRen

class AppInfo(
    val packageName: String,
    val appName: String,
    val appVersion: String?,
    val sdkVersion: String,
    val notificationsEnabled: Boolean
) {
    companion object {
        // The app's info as token requests and error reports send it
        fun from(context: Context): AppInfo {
            val bundleId = context.getApplicationContext().getPackageName()
            val applicationInfo = context.getApplicationInfo()
            val stringId = applicationInfo.labelRes
            val appName =
                if (stringId == 0) applicationInfo.nonLocalizedLabel.toString()
                else context.getString(stringId)

            val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.getPackageName(), 0)
            val appVersion = packageInfo.versionName
            val sdkVersion = EvreRen.sdkVersion()
            val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

            return AppInfo(
                bundleId, appName, appVersion, sdkVersion, notificationsEnabled
            )
        }
    }
}
