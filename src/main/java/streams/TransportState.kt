package streams

import calls.CallMetadata
import calls.CallStatus

/** The transport side of one stream: [closeListener] tells its [listener] once, however often it is called. */
open class TransportState(private val listener: StreamListener) {
    private var listenerClosed = false

    fun closeListener(status: CallStatus?, progress: RpcProgress?, trailers: CallMetadata?) {
        if (!listenerClosed) {
            listenerClosed = true
            listener.closed(status, progress, trailers)
        }
    }
}
