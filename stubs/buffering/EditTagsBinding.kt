// Stand-in for the Criteo publisher SDK's bounded sending queue (not served) under the shrunk build's merged name:
// items waiting to be sent, under its own lock; evict(n) takes the oldest n out.
package buffering

import containers.QueueFullException

class EditTagsBinding(private val limit: Int) {
    @JvmField val lock: Any? = Any()
    private val items = object : ArrayList<Any?>() {
        override fun add(element: Any?): Boolean {
            if (size >= limit) throw QueueFullException()
            return super.add(element)
        }
    }

    fun size(): Int = synchronized(lock!!) { items.size }

    fun queue(): MutableList<Any?> = items

    fun evict(count: Int): List<Any?> = synchronized(lock!!) {
        val taken = ArrayList(items.take(count))
        repeat(taken.size) { items.removeAt(0) }
        taken
    }
}

/** How many items the queue keeps before evicting the oldest. */
class TagLimits(private val capacity: Int) {
    fun capacity(): Int = capacity
}
