// Stand-in for kotlinx.coroutines' LimitedDispatcher (internal to the library) under the names the shrunk build
// gives it: the queue of tasks, the dispatcher it runs them on, its lock and the count of running workers.
package Se

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.CoroutineDispatcher

class TaskQueue(@JvmField val dispatcher: CoroutineDispatcher) {
    @JvmField val lock = Any()
    @Volatile @JvmField var workers = 0
    private val tasks = ConcurrentLinkedQueue<Runnable>()

    fun add(task: Runnable) = tasks.add(task)

    fun nextTask(): Runnable? = tasks.poll()

    companion object {
        @JvmField
        val runningWorkers: AtomicIntegerFieldUpdater<TaskQueue> =
            AtomicIntegerFieldUpdater.newUpdater(TaskQueue::class.java, "workers")
    }
}

/** Asks the queue's dispatcher whether it wants the worker back, and hands it back. */
object TaskQueueScheduler {
    @JvmStatic
    fun isDispatchNeeded(dispatcher: CoroutineDispatcher, queue: TaskQueue): Boolean = dispatcher.isDispatchNeeded(kotlin.coroutines.EmptyCoroutineContext)

    @JvmStatic
    fun dispatch(dispatcher: CoroutineDispatcher, queue: TaskQueue, worker: Runnable) =
        dispatcher.dispatch(kotlin.coroutines.EmptyCoroutineContext, worker)
}
