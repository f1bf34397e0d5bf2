package logtasks

import logging.LogLevel2
import logging.LogListener

/**
 * Sends one fixed debug message of the consent manager, picked by kind, to the chosen loggers.
 */
class LogMessageTask(private val kind: Int, private val tag: String, private val listeners: List<*>) : Runnable {
    override fun run() {
        val message = when (kind) {
            4 -> "No consent form to show: consent is not required"
            5 -> "Loading the consent form"
            6 -> "Consent info update already requested"
            7 -> "Requesting consent info update"
            else -> "Consent manager"
        }
        for (listener in listeners) (listener as LogListener).log(LogLevel2.DEBUG, tag, message)
    }
}
