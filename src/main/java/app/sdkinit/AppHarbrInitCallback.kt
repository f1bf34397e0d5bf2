package app.sdkinit

import com.appharbr.sdk.engine.InitializationFailureReason
import com.appharbr.sdk.engine.listeners.InitCallback
import logcat.LogPriority
import logcat.logcat

/** The ads manager's callback for the start of the ad-quality SDK: a failure is logged with its reason. */
class AppHarbrInitCallback : InitCallback {
    override fun onSuccess() {
        logcat { "AppHarbr SDK initialized" }
    }

    override fun onFailure(reason: InitializationFailureReason) {
        logcat(LogPriority.ERROR) { "AppHarbr SDK Initialization Failed: " + reason.getReadableHumanReason() }
    }
}
