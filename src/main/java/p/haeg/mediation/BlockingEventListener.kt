package p.haeg.mediation

/** Where a blocking feature's events go (the ad's handler); [onEventWithCallback] runs the callback once the event is handled. */
interface BlockingEventListener {
    fun onEvent(type: BlockingEventType, data: Any?)

    fun onEventWithCallback(type: BlockingEventType, data: Any?, callback: () -> Unit)
}
