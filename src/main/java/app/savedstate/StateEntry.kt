package app.savedstate

/**
 * A registration of a value provider; z() removes it.
 */
fun interface StateEntry {
    fun z()
}
