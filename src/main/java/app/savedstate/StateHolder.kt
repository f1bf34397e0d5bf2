package app.savedstate

/**
 * One saveable value with the saver, source and key it is kept under, and its current
 * registration.
 */
class StateHolder(
    var saver: StateSaver<Any?>,
    var source: StateSource?,
    var key: String,
    var value: Any?,
    var inputs: Array<out Any?>
) {
    var entry: StateEntry? = null

    /** Called after the source or key changed, so the owner can register the value again. */
    var onChanged: ((StateHolder) -> Unit)? = null

    fun notifyChanged() {
        onChanged?.invoke(this)
    }
}
