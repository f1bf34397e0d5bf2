package app.savedstate

import app.tasks2.TaskInvoker

/**
 * Where saved values come from: values are checked with [isValid] and handed back once by [take].
 */
interface StateSource {
    fun isValid(p1: Any?): Boolean

    fun take(key: String): Any?

    /** Adds [onSave] as a provider of values under [key]; the returned entry takes it out again. */
    fun register(key: String, onSave: TaskInvoker<Any?>): StateEntry
}
