package publishers

/** A source of values: [subscribe] hands it the subscriber that receives them. */
fun interface Publisher {
    fun subscribe(subscriber: Any?)
}
