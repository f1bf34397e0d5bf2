package flowinternal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a flow block to [collector] while collection is open; [releaseIntercepted]
 * closes it, after which an emission is an error (a value emitted after its flow completed).
 */
class SafeCollector<T>(
    private val collector: FlowCollector<T>,
    @JvmField val collectContext: CoroutineContext
) : FlowCollector<T> {
    private var released = false

    override suspend fun emit(value: T) {
        check(!released) { "Flow emitted a value after its collection completed" }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
