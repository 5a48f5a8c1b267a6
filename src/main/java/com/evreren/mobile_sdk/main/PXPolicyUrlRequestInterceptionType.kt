package com.evreren.mobile_sdk.main

enum class PXPolicyUrlRequestInterceptionType {
    NONE,
    INTERCEPT,
    INTERCEPT_WITH_DELAYED_RESPONSE,
    INTERCEPT_AND_RETRY_REQUEST
}
