package jobs

/** Gives back the items a job held. */
fun interface Releaser {
    fun release(items: ArrayList<*>)
}
