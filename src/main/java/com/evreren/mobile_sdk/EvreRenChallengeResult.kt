package com.evreren.mobile_sdk

enum class EvreRenChallengeResult {
    SOLVED,
    CANCELLED
}
