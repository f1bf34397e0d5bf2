package apprating

import logging.LogLevel2
import logging.LogListener

/** Logs one app-rater step at DEBUG to the chosen listeners: kind 0 the stored result, any other kind the decoded state. */
class RaterLogTask(private val listeners: List<*>, private val tag: String, private val value: Any?, private val kind: Int) : Runnable {
    override fun run() {
        val message = if (kind == 0) "App rater result: $value" else "App rater state: $value"
        for (listener in listeners) (listener as LogListener).log(LogLevel2.DEBUG, tag, message)
    }
}

/** Logs at DEBUG that the app rater is asked to evaluate [options]. */
class DebugLogTask(private val listeners: List<*>, private val tag: String, private val options: RaterOptions) : Runnable {
    override fun run() {
        for (listener in listeners) (listener as LogListener).log(LogLevel2.DEBUG, tag, "App rater evaluate: $options")
    }
}
