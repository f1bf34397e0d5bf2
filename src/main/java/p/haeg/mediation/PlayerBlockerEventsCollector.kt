package p.haeg.mediation

import com.appharbr.sdk.engine.AdBlockReason
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

/**
 * Collects player data and ad-blocked events and applies the blocking logic to the player.
 *
 * - Player data arrives through [onPlayerDataReady] and is kept in [playerDataFlow].
 * - Block reasons arrive through [onAdBlocked] and are kept in [BlockingReasonsFlow].
 * - [initFlowCollector] combines the latest player data with the latest reasons and calls
 *   [blockFunction] with the player data whenever the reasons are present and not empty.
 * - [stop] cancels the flow collection and removes the event handlers from the event bus.
 */
internal class PlayerBlockerEventsCollector(
    private val eventBus: AdEventTracker,
    private val playerParams: PlayerParams,
    private val blockFunction: (Any?) -> Unit
) {

    private val handlers = mutableListOf<BlockingListener<*>>()
    private val playerDataFlow = MutableStateFlow<Any?>(null)
    private val BlockingReasonsFlow = MutableStateFlow<Array<AdBlockReason>?>(null)

    private var flowJob: Job? = null

    /**
     * Handlers are registered before collection starts. Because StateFlow keeps its latest value,
     * an event that arrives in between is still seen.
     */
    init {
        registerHandlers()
        initFlowCollector()
    }

    private fun registerHandlers() {
        handlers.add(BlockingListener(BlockingEventType.ON_AD_PLAYER_DATA_READY, ::onPlayerDataReady))
        handlers.add(BlockingListener(BlockingEventType.ON_AD_BLOCKED, ::onAdBlocked))
        eventBus.register(handlers)
    }

    private fun onPlayerDataReady(data: Any?) {
        playerDataFlow.value = data
    }

    private fun onAdBlocked(data: Array<AdBlockReason>) {
        BlockingReasonsFlow.value = data
    }

    private fun initFlowCollector() {
        val pf = playerDataFlow
        val bf = BlockingReasonsFlow

        // Both flows start at null, so combine runs at once with null reasons and does nothing.
        // Afterwards blockFunction runs on every change to either flow while the reasons are
        // non-empty. It can run more than once, and with null player data if the reasons arrive
        // first.
        flowJob = pf.combine(bf) { player, adReason ->
            adReason?.let {
                if (it.isNotEmpty()) {
                    blockFunction.invoke(player)
                }
                it
            }
        }.launchIn(playerParams.coroutineScope)
    }


    /**
     * Clearing the handler list means a second stop unregisters an empty list.
     */
    fun stop() {
        flowJob?.cancel()
        flowJob = null
        eventBus.unregister(handlers)
        handlers.clear()
    }
}
