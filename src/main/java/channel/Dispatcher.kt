package channel

import core.CallStatus
import core.MetadataMap

/** Hands a call's events to its [listener] on the call's executor. */
class Dispatcher(@JvmField val listener: CloseListener) {
    /** Told that the call closed, with its status and trailers. */
    fun interface CloseListener {
        fun onClose(status: CallStatus, trailers: MetadataMap)
    }
}
