package com.evreren.mobile_sdk

interface EvreRenDelegate {
    fun evrerenHeadersWereUpdated(headers: HashMap<String, String>, appId: String)

    fun evrerenChallengeSolvedHandler(appId: String)

    fun evrerenChallengeCancelledHandler(appId: String)

    fun evrerenRequestBlockedHandler(requestId: String?, appId: String)
}
