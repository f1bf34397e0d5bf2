/*
 * Invoking it writes source, key, saver, value and inputs into a StateHolder. Only a changed
 * source, compared by identity, or a changed key, compared by equality, with an entry present
 * leads to z() on that entry, clearing it and notifyChanged; a new saver, value or inputs alone
 * never notifies.
 */
package app.savedstate

class SetStateAction(
    private val state: StateHolder,
    private val saver: StateSaver<Any?>,
    private val source: StateSource,
    private val key: String,
    private val value: Any?,
    private val extras: Array<out Any?>
) : () -> Unit {

    override fun invoke() {
        var shouldNotify = false

        if (state.source !== source) {
            state.source = source
            shouldNotify = true
        }

        if (state.key != key) {
            state.key = key
            shouldNotify = true
        }

        // 无论 key 是否变化，都更新这些引用，确待数据最新
        state.saver = saver
        state.value = value
        state.inputs = extras

        val entry = state.entry
        if (entry != null && shouldNotify) {
            entry.z()
            state.entry = null
            state.notifyChanged()
        }
    }
}
