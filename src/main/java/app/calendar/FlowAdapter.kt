/*
 * Presents several kinds of upstream source as one Flow, and kind decides how collection is
 * forwarded. Kinds 0, 1 and 4, and any value not matched, wrap the downstream collector in a
 * MappingCollector with a per-kind code. Kind 2 runs a suspend block against a SafeCollector, and
 * kind 3 hands collection to a collect scope over a ChannelFlow.
 */
package app.calendar

import flow.ChannelFlow
import flow.CombinedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import flow.FlowWrapper
import kotlinx.coroutines.flow.SharedFlow
import flowinternal.CollectScope
import flowinternal.SafeCollector
import flowinternal.withCollectScope
import kotlin.coroutines.coroutineContext

// Each kind expects a different upstream type stored in [source].
class FlowAdapter(val source: Any?, val kind: Int) : Flow<Any?> {
    /**
     * A bare suspend block always becomes kind 2.
     */
    constructor(block: suspend (FlowCollector<Any?>) -> Unit) : this(block, 2)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // A source whose type does not match its kind fails here with ClassCastException.
            0 -> (source as MappingFlow).collect(MappingCollector(collector, 1))
            1 -> (source as SharedFlow<Any?>).collect(MappingCollector(collector, 6))
            2 -> {
                val safe = SafeCollector(collector, coroutineContext)
                try {
                    (source as suspend (FlowCollector<Any?>) -> Unit)(safe)
                } finally {
                    // Sits in finally, so it runs even when the block throws or is cancelled.
                    safe.releaseIntercepted()
                }
            }
            3 -> withCollectScope(CollectScope(source as ChannelFlow<Any?>, collector, null))
            4 -> (source as CombinedFlow<Any?>).collect(MappingCollector(collector, 7))
            else -> (source as FlowWrapper<Any?>).flow.collect(MappingCollector(collector, 9))
        }
    }
}
