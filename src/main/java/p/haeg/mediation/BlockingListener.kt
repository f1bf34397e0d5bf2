package p.haeg.mediation

/** A handler for one event type; [handle] hands it the event's data. */
class BlockingListener<T>(val type: BlockingEventType, private val handler: (T) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    fun handle(data: Any?) {
        handler(data as T)
    }
}
