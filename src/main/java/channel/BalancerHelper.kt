package channel

import core.ConnectionState
import core.TransactionMode

/** The helper a load balancer updates its channel through; [parent] is that channel. */
class BalancerHelper(@JvmField val parent: Channel) {
    /**
     * The channel side: the helper whose updates count ([activeHelper]), the picker new calls use
     * ([currentPicker]), calls waiting for one ([pendingTransport]), its log and its state.
     */
    class Channel(
        @JvmField val pendingTransport: PendingTransport,
        @JvmField val channelLogger: ChannelLogger,
        @JvmField val stateTracker: StateTracker
    ) {
        @JvmField
        var activeHelper: BalancerHelper? = null

        @JvmField
        var currentPicker: TransactionMode? = null
    }

    /** Calls waiting for a picker; [reprocess] retries them with a new one. */
    fun interface PendingTransport {
        fun reprocess(picker: TransactionMode)
    }

    /** The channel's log: a [level] and a message with {0}-style placeholders for [args]. */
    fun interface ChannelLogger {
        fun log(level: Int, message: String, vararg args: Any?)
    }

    /** Records the channel's state and tells those waiting for a change. */
    fun interface StateTracker {
        fun moveTo(state: ConnectionState)
    }
}
