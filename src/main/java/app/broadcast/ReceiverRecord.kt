package app.broadcast

import android.content.BroadcastReceiver

/** A registered [receiver]; [dead] once it was unregistered, so pending deliveries skip it. */
class ReceiverRecord(@JvmField val receiver: BroadcastReceiver) {
    @JvmField
    var dead: Boolean = false
}
