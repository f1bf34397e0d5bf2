package app.purchases

import logging.LogLevel2
import logging.LogListener

/**
 * Sends one fixed debug message about purchases, picked by kind, to the chosen loggers.
 */
class PurchaseLogTask(private val kind: Int, private val tag: String, private val listeners: List<LogListener>) : Runnable {
    override fun run() {
        val message = when (kind) {
            0 -> "Adjust id handed to purchases"
            1 -> "Firebase app instance id handed to purchases"
            else -> "Purchases restored"
        }
        for (listener in listeners) listener.log(LogLevel2.DEBUG, tag, message)
    }
}
