/*
 * Models the SDK's lifecycle as a closed set of three singleton states and a failure that carries
 * its reason.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.InitializationFailureReason

sealed class SdkState {
    object NotInitialized : SdkState() {
        override fun toString() = "NotInitialized"
    }

    object Initializing : SdkState() {
        override fun toString() = "Initializing"
    }

    object Initialized : SdkState() {
        override fun toString() = "Initialized"
    }

    data class Failed(val reason: InitializationFailureReason) : SdkState()
}
