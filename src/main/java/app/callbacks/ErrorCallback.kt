package app.callbacks

import app.reporting.ErrorReporter

/** Receives a failure that its caller does not hand on (kind 8: AI session errors) and reports it. */
class ErrorCallback(val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ErrorReporter.instance().report(error)
    }
}
