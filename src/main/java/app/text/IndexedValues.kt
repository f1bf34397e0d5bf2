package app.text

/** Values read by position (ActionDispatcher kind 28). */
interface IndexedValues {
    fun valueAt(index: Int): Any?
}
