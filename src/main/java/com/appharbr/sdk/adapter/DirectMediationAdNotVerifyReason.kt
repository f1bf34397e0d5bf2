package com.appharbr.sdk.adapter

/** Why an ad handed to the SDK by a mediator was not checked. */
enum class DirectMediationAdNotVerifyReason {
    AD_NETWORK_NOT_SUPPORTED,
    ADAPTER_VERSION_MISMATCH,
    AD_VALIDATED_ON_DISPLAY,
}
