package listeners

/** Supplies a value on demand; the transcription processor reads its database through it. */
fun interface CloseListener {
    fun invoke(): Any?
}
