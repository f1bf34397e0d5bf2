package inappdisplay

/** Called when a display timer runs out. */
fun interface TimerCallback {
    fun onFinish()
}
