package streams

import calls.CallMetadata
import calls.CallStatus

/** Hears that a stream closed, with its status, progress and trailers. */
fun interface StreamListener {
    fun closed(status: CallStatus?, progress: RpcProgress?, trailers: CallMetadata?)
}
