package com.evreren.mobile_sdk.main

class PXPolicy(
    var urlRequestInterceptionType: PXPolicyUrlRequestInterceptionType = PXPolicyUrlRequestInterceptionType.NONE,
    private val domainsByAppId: HashMap<String, ArrayList<String>> = HashMap()
) {
    var doctorCheckEnabled = false

    fun domains(appId: String): List<String> = domainsByAppId[appId].orEmpty()
}
