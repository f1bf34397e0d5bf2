// Stand-in for media3's MediaCodecList access under its shrunk name: codec count and info, and the feature
// checks (g supported, h required) on a codec's capabilities.
package L2

import android.media.MediaCodecInfo

interface g_2 {
    fun getCodecCount(): Int
    fun getCodecInfoAt(index: Int): MediaCodecInfo
    fun secureDecodersExplicit(): Boolean
    fun g(feature: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
    fun h(mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
}
