package com.appharbr.sdk.adapter

/** Whether the mediator should hold the ad until the SDK has checked it, or show it right away. */
enum class VerificationStatus {
    WAIT_FOR_VERIFICATION,
    DO_NOT_WAIT,
}
