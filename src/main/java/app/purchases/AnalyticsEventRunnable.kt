package app.purchases

import logging.LogLevel2
import logging.LogListener

/**
 * Logs one consent string read for analytics, picked by kind (8 purpose consents, 9 legitimate
 * interests), to the chosen loggers.
 */
class AnalyticsEventRunnable(private val kind: Int, private val value: String?, private val listeners: List<*>) : Runnable {
    override fun run() {
        val message = when (kind) {
            8 -> "IABTCF_PurposeConsents: $value"
            9 -> "IABTCF_PurposeLegitimateInterests: $value"
            else -> value.orEmpty()
        }
        for (listener in listeners) (listener as LogListener).log(LogLevel2.DEBUG, "AnalyticsConsent", message)
    }
}
