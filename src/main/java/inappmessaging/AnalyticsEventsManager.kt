package inappmessaging

/**
 * Subscribes in-app messaging to analytics events through [connector]; [handle] is the current
 * registration, replaced by each new one.
 */
class AnalyticsEventsManager(@JvmField val connector: EventConnector) {
    @JvmField
    var handle: Any? = null

    /** Where analytics listeners register under an origin name; the returned handle unregisters. */
    fun interface EventConnector {
        fun registerListener(origin: String, listener: Any): Any?
    }
}
