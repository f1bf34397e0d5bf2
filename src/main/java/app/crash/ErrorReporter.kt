package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/** Sends non-fatal failures to Crashlytics once Firebase is set up, and to the log. */
class ErrorReporter private constructor() {
    fun report(error: Throwable) {
        logcat("ErrorReporter", LogPriority.WARN) { error.asLog() }
        runCatching { FirebaseCrashlytics.getInstance() }.getOrNull()?.recordException(error)
    }

    companion object {
        private val reporter = ErrorReporter()

        @JvmStatic
        fun instance(): ErrorReporter = reporter

        @JvmStatic
        fun get(): ErrorReporter = reporter
    }
}
