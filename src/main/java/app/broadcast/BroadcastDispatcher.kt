package app.broadcast

import android.content.Context
import ui.binding.LayoutBinding

/**
 * In-process broadcasts of [context]: [pendingBroadcasts] holds, under [lock], each queued intent
 * (second) with the list of ReceiverRecords it goes to (third), until the main handler delivers them.
 */
class BroadcastDispatcher(@JvmField val context: Context) {
    @JvmField
    val lock: Any = Any()

    @JvmField
    val pendingBroadcasts: ArrayList<LayoutBinding> = ArrayList()
}
