package analyticsevents

/** Takes the analytics events a message carried, as the text it sent them in. */
fun interface EventsReceiver {
    fun receiveEvents(events: String?)
}
