package jobs

/** A job BackgroundTask kind 11 runs before it releases the job's items. */
fun interface Runner {
    fun run()
}
