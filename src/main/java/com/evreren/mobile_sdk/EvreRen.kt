package com.evreren.mobile_sdk

object EvreRen {
    fun sdkVersion(): String = "3.0.0"

    fun userAgent(): String = util.userAgent()

    fun isChallengeSolvedError(response: String): Boolean =
        response.contains(EvreRenErrorCode.CHALLENGE_WAS_SOLVED.message)
}
