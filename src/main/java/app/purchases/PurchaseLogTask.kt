package app.purchases

import logging.LogLevel2
import logging.LogListener

/**
 * Sends one fixed debug message about purchases, picked by kind, to the chosen loggers.
 */
class PurchaseLogTask(private val kind: Int, private val tag: String, private val listeners: List<LogListener>) : Runnable {
    override fun run() {
        val message = when (kind) {
            2 -> "Purchases restored"
            else -> "Purchases updated"
        }
        for (listener in listeners) listener.log(LogLevel2.DEBUG, tag, message)
    }
}
