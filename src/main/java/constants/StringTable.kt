package constants

object StringTable {
    private val values = mapOf(
        1 to "true", 2 to "false",
        3 to "uuid", 4 to "tag", 5 to "ftag", 6 to "payload", 7 to "vid", 8 to "sid", 9 to "appId",
        10 to "none", 12 to "wifi", 13 to "cellular", 14 to "Android",
        15 to "t", 16 to "d", 17 to "c", 18 to "payload", 19 to "p",
        21 to "deviceId", 23 to "os", 24 to "sdkVersion", 26 to "deviceModel", 27 to "unknown",
        // session event reasons, by ordinal
        29 to "first_touch", 30 to "capacity_full", 31 to "background", 32 to "foreground",
        33 to "hybrid_app", 34 to "token_update", 35 to "scheduled_report",
        // battery status, plug and health
        41 to "unknown", 42 to "charging", 43 to "discharging", 44 to "not charging", 45 to "full",
        46 to "unplugged", 47 to "AC", 48 to "USB", 49 to "wireless",
        50 to "unknown", 51 to "unknown", 52 to "good", 53 to "overheat", 54 to "dead",
        55 to "over voltage", 56 to "unspecified failure", 57 to "cold",
        58 to "vid", 59 to "didDrop",
        // network generation
        60 to "unknown", 61 to "2G", 62 to "3G", 63 to "4G", 64 to "5G"
    )

    fun value(n: Int): String = values.getValue(n)
}
