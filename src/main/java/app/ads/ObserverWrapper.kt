package app.ads

import androidx.lifecycle.Observer

/** Observer that hands each value to [callback]; [kind] only tells the callers' uses apart. */
class ObserverWrapper(val kind: Int, val callback: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
