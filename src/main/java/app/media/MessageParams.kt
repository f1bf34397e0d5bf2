package app.media

import android.media.MediaCodec

/** One queued input-buffer call: buffer [index], byte [size], [presentationTimeUs], [flags] and, for secure buffers, [cryptoInfo]. */
class MessageParams {
    @JvmField var index: Int = 0
    @JvmField var size: Int = 0
    @JvmField var presentationTimeUs: Long = 0
    @JvmField var flags: Int = 0
    @JvmField val cryptoInfo: MediaCodec.CryptoInfo = MediaCodec.CryptoInfo()
}
