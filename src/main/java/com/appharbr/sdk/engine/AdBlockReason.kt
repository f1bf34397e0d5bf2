package com.appharbr.sdk.engine

/** Why an ad was blocked; a blocking rule names one of these. */
enum class AdBlockReason {
    APP_EXPERIENCE_FORCE_CLOSE_AD
}
