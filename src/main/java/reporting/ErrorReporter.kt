package reporting

import app.collector.CollectorClient
import appinfo.AppInfo
import com.evreren.mobile_sdk.EvreRen
import constants.CollectorPath
import constants.HeaderNames
import constants.HostFormatter
import device.DeviceInfo
import org.json.JSONObject

// Sends error reports of the SDK to the collector of the app id it was started with
object ErrorReporter {
    var appId: String? = null

    suspend fun send(appId: String, log: JSONObject, deviceInfo: DeviceInfo, appInfo: AppInfo) {
        log.put("appId", appId)
            .put("sdkVersion", appInfo.sdkVersion)
            .put("appVersion", appInfo.appVersion)
            .put("deviceModel", deviceInfo.deviceModel)
            .put("osVersion", deviceInfo.osVersion)
        CollectorClient().sendRequest(
            url = "https://${HostFormatter.format("collector-%@.", appId)}evreren.net/api/v1/collector${CollectorPath.value(3)}",
            method = 2,
            headers = hashMapOf(HeaderNames.get(3) to EvreRen.userAgent()),
            body = log.toString()
        )
    }
}
