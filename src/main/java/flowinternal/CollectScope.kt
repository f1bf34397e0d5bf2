package flowinternal

import flow.ChannelFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** One collection of a channel flow [flow] into [collector]; [continuation] resumes the caller, null when it suspends directly. */
class CollectScope(
    @JvmField val flow: ChannelFlow<Any?>,
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val continuation: Continuation<Unit>?
)

/** Collects [scope]'s flow into its collector inside a coroutine scope of its own. */
suspend fun withCollectScope(scope: CollectScope) {
    coroutineScope { scope.flow.collect(scope.collector) }
}
