package app.reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.LogLevel2
import logging.LogQueue
import logging.logTag

/**
 * Reports caught failures: to Crashlytics when Firebase is set up in the process, and always to
 * the log at ERROR.
 */
class ErrorReporter private constructor() {

    fun report(error: Throwable) {
        val executor = LogQueue.executor
        if (executor != null) {
            val loggers = LogQueue.loggers.filter { LogLevel2.ERROR.priorityInt >= it.minPriority }
            if (loggers.isNotEmpty()) {
                val tag = logTag(this)
                executor.execute { loggers.forEach { it.log(LogLevel2.ERROR, tag, error.stackTraceToString()) } }
            }
        }
        crashlytics()?.recordException(error)
    }

    fun recordException(error: Throwable) = report(error)

    /** Adds a line to the next crash report. */
    fun log(message: String) {
        crashlytics()?.log(message)
    }

    /** Null while no default Firebase app is set up in the process. */
    private fun crashlytics(): FirebaseCrashlytics? =
        try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            null
        }

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = instance

        @JvmStatic
        fun get(): ErrorReporter = instance

        @JvmStatic
        fun instance(): ErrorReporter = instance
    }
}
