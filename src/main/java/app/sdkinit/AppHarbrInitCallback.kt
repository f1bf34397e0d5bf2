package app.sdkinit

import app.dispatch.RunnableTask
import app.log.LogTask
import app.util.AppInfoHelper
import com.appharbr.sdk.engine.InitializationFailureReason
import com.appharbr.sdk.engine.listeners.InitCallback
import logging.LogQueue

/** The ads manager's callback for the start of the ad-quality SDK: success and failure (with its reason) are logged. */
class AppHarbrInitCallback : InitCallback {
    override fun onSuccess() {
        val executor = LogQueue.executor ?: return
        val listeners = LogQueue.loggers.filter { 3 >= it.minPriority }
        if (listeners.isNotEmpty()) executor.execute(LogTask(0, AppInfoHelper.tagOf(this), listeners))
    }

    override fun onFailure(reason: InitializationFailureReason) {
        val executor = LogQueue.executor ?: return
        val listeners = LogQueue.loggers.filter { 6 >= it.minPriority }
        if (listeners.isNotEmpty()) executor.execute(RunnableTask(listeners, AppInfoHelper.tagOf(this), reason))
    }
}
