// Stand-ins for Media3's MediaCodec adapter factories under the names the shrunk build gives them (their real
// counterparts are internal to media3-exoplayer): an adapter made for a codec configuration, and the threads an
// asynchronous adapter runs its callbacks and queueing on. No codec is driven here.
package mediacodec

import android.os.HandlerThread
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import java.io.IOException

interface CodecAdapter {
    fun release()
}

interface CodecAdapterFactory {
    @Throws(IOException::class)
    fun createAdapter(configuration: MediaCodecAdapter.Configuration): CodecAdapter
}

/** Makes a thread for one track type: kind 0 for codec callbacks, 1 for queueing input. */
class CallbackThreadSupplier(private val trackType: Int, private val kind: Int) {
    fun get(): HandlerThread {
        val role = if (kind == 0) "Callback" else "Queueing"
        return HandlerThread("Codec$role:" + Util.getTrackTypeString(trackType))
    }
}
