// Stand-in for androidx.lifecycle's ServiceLifecycleDispatcher internals (private there): hands one event to the
// registry once, and a held int value.
package dispatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

class PostedRunnable(private val registry: LifecycleRegistry, private val event: Lifecycle.Event) : Runnable {
    private var ran = false

    override fun run() {
        if (!ran) {
            registry.handleLifecycleEvent(event)
            ran = true
        }
    }
}

class ValueHolder(@JvmField var value: Int)
