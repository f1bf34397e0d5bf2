package app.work

/**
 * A request whose response BackgroundTask kind 0 delivers: a canceled one is only finished, the
 * markers note each step and finish records why it ended.
 */
abstract class Request {
    @Volatile
    private var canceled = false

    val markers = ArrayList<String>()

    var finishedBecause: String? = null
        private set

    fun isCanceled(): Boolean = canceled

    fun cancel() {
        canceled = true
    }

    fun addMarker(marker: String) {
        markers.add(marker)
    }

    fun finish(reason: String) {
        addMarker(reason)
        finishedBecause = reason
    }

    abstract fun deliverResponse(response: Any?)

    abstract fun deliverError(error: Exception)
}
