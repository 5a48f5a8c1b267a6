package com.evreren.mobile_sdk

enum class EvreRenErrorCode(val message: String) {
    INTERNAL_ERROR("EvreRen internal error"),
    CHALLENGE_WAS_SOLVED("EvreRen challenge was solved")
}
