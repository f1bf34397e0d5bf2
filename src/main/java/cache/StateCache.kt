package cache

/** A cache whose [currentState] tells how far loading it has got. */
fun interface StateCache {
    fun currentState(): Any?
}
