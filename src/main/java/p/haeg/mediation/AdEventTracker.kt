package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CopyOnWriteArrayList

/** The events of one ad: listeners registered by type get the data dispatched for that type. */
class AdEventTracker(scope: CoroutineScope? = null) {
    private val listeners = CopyOnWriteArrayList<BlockingListener<*>>()

    fun register(list: List<BlockingListener<*>>) {
        listeners.addAll(list)
    }

    fun register(listener: BlockingListener<*>) {
        listeners.add(listener)
    }

    fun unregister(listener: BlockingListener<*>?) {
        if (listener != null) listeners.remove(listener)
    }

    /** Drops every listener: the ad's events go nowhere after. */
    fun dispose() {
        listeners.clear()
    }

    fun unregister(list: List<BlockingListener<*>>?) {
        if (list != null) listeners.removeAll(list.toSet())
    }

    fun dispatch(type: BlockingEventType, data: Any?) {
        listeners.filter { it.type == type }.forEach { runSafely { it.handle(data) } }
    }

    /**
     * Runs [action] once none of [types] is awaited: at once when no listener waits for them, else
     * on the first of them dispatched.
     */
    fun subscribe(types: Array<BlockingEventType>, action: () -> Unit) {
        if (listeners.none { it.type in types }) {
            action()
            return
        }
        val once = ArrayList<BlockingListener<*>>()
        types.forEach { type ->
            once.add(BlockingListener<Any?>(type) {
                unregister(once)
                action()
            })
        }
        register(once)
    }
}
