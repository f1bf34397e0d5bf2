package emitters

/** A source of events: [subscribe] hands it the subscriber that receives them. */
fun interface Emitter {
    fun subscribe(subscriber: Any?)
}
