package app.savedstate

/**
 * Where saved values come from: values are checked with [isValid] and handed back once by [take].
 */
interface StateSource {
    fun isValid(p1: Any?): Boolean

    fun take(key: String): Any?
}
