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

    /** The event types being dispatched now, and the actions waiting for their dispatch to finish. */
    private val dispatching = HashMap<BlockingEventType, Int>()
    private val waiting = ArrayList<Pair<Array<BlockingEventType>, () -> Unit>>()

    /** The network adapters' name for [dispatch]. */
    fun trackEvent(type: BlockingEventType, data: Any?) = dispatch(type, data)

    fun dispatch(type: BlockingEventType, data: Any?) {
        synchronized(this) { dispatching[type] = (dispatching[type] ?: 0) + 1 }
        try {
            listeners.filter { it.type == type }.forEach { runSafely { it.handle(data) } }
        } finally {
            val ready = synchronized(this) {
                val left = (dispatching[type] ?: 1) - 1
                if (left == 0) dispatching.remove(type) else dispatching[type] = left
                waiting.filter { (types, _) -> types.none { it in dispatching } }.also { waiting.removeAll(it) }
            }
            ready.forEach { (_, action) -> runSafely { action() } }
        }
    }

    /**
     * Runs [action] once none of [types] is pending: at once when none of them is being dispatched,
     * else as soon as that dispatch (what its listeners do, a force close say) has finished. A
     * listener that only stands ready for one of them (a full-screen time limit) holds nothing back.
     */
    fun subscribe(types: Array<BlockingEventType>, action: () -> Unit) {
        val runNow = synchronized(this) {
            types.none { it in dispatching }.also { if (!it) waiting.add(types to action) }
        }
        if (runNow) action()
    }
}
