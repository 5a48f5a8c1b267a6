package constants

object HeaderNames {
    private val names = mapOf(
        1 to "Content-Type",
        3 to "User-Agent",
        4 to "X-PX-AUTHORIZATION",
        6 to "X-PX-MOBILE-SDK-VERSION",
        7 to "X-PX-OS",
        8 to "X-PX-APP-VERSION",
        9 to "X-PX-VID",
        10 to "X-PX-ORIGINAL-TOKEN",
        11 to "X-PX-MOBILE-DEVICE-FP",
        12 to "X-PX-DEVICE-DETAIL",
        13 to "X-PX-BYPASS-REASON"
    )

    fun get(n: Int): String = names.getValue(n)
}
