package inappmessaging

/** Told when a shown in-app message counts as seen. */
fun interface ImpressionCallbacks {
    fun impressionDetected()
}
