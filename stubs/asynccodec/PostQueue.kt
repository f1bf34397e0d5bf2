// Stand-in for Media3's asynchronous MediaCodec adapter factory under the name the shrunk build gives it: each
// adapter runs on its own callback and queueing threads, which release stops.
package asynccodec

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import mediacodec.CallbackThreadSupplier
import mediacodec.CodecAdapter
import mediacodec.CodecAdapterFactory

class PostQueue(
    private val callbackThreads: CallbackThreadSupplier,
    private val queueingThreads: CallbackThreadSupplier,
    private val synchronousQueueing: Boolean,
    private val kind: Int
) : CodecAdapterFactory {
    override fun createAdapter(configuration: MediaCodecAdapter.Configuration): CodecAdapter {
        val callbackThread = callbackThreads.get().apply { start() }
        val queueingThread = if (synchronousQueueing) null else queueingThreads.get().apply { start() }
        return object : CodecAdapter {
            override fun release() {
                callbackThread.quit()
                queueingThread?.quit()
            }
        }
    }
}
