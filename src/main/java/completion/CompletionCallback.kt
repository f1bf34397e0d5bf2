package completion

/** Runs once a response has been delivered. */
fun interface CompletionCallback {
    fun run()
}
