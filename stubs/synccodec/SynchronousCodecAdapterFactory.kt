// Stand-in for Media3's synchronous MediaCodec adapter factory under the name the shrunk build gives it: its
// adapters work on the caller's thread, so release has nothing to stop.
package synccodec

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import mediacodec.CodecAdapter
import mediacodec.CodecAdapterFactory

class SynchronousCodecAdapterFactory(private val kind: Int) : CodecAdapterFactory {
    override fun createAdapter(configuration: MediaCodecAdapter.Configuration): CodecAdapter =
        object : CodecAdapter {
            override fun release() {
            }
        }
}
