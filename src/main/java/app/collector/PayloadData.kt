package app.collector

import appinfo.AppInfo
import device.DeviceInfo
import fingerprint.Fingerprint

class PayloadData(
    val metadata: Metadata?,
    val fingerprint: Fingerprint,
    val challenge: Challenge?,
    val challengeAttempts: Int?
) {
    class Metadata(val deviceInfo: DeviceInfo?, val appInfo: AppInfo?, val usageInfo: UsageInfo?)

    class UsageInfo(val installTime: Long, val launchCount: Int)

    class Challenge(val status: Int, val result: String?)
}
