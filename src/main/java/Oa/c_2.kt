package Oa

import app.reporting.ErrorReporter

/** The error reporter under its shrunk name: [a] gives the reporter and [b] reports a failure. */
class c_2 private constructor(private val reporter: ErrorReporter) {
    fun b(error: Throwable) = reporter.report(error)

    companion object {
        @JvmStatic
        fun a(): c_2 = c_2(ErrorReporter.getInstance())
    }
}
