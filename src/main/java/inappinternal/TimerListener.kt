package inappinternal

/** Called when a display timer runs out. */
fun interface TimerListener {
    fun onFinish()
}
