package app.savedstate

/**
 * Turns a value into something a [StateSource] can keep, and back.
 */
interface StateSaver<T> {
    fun save(holder: StateHolder, value: T): Any?

    fun restore(value: Any): T?
}
