package channel

import core.CallPayload
import core.MetadataMap

/** One subchannel of a call; [updateListener] gets what the call delivers. */
class SubchannelEntry(@JvmField val updateListener: UpdateListener) {
    /** Takes a delivered message with its headers. */
    fun interface UpdateListener {
        fun deliver(payload: CallPayload, headers: MetadataMap)
    }
}
