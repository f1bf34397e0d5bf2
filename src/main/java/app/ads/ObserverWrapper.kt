package app.ads

import androidx.lifecycle.Observer

/** Observer that hands each value to a callback; kind records which screen set it up. */
class ObserverWrapper(val kind: Int, private val callback: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
