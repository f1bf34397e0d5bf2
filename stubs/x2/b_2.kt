// media3's RendererCapabilities.create under its shrunk name: c packs format, adaptive, tunneling and
// hardware-acceleration support into one int.
package x2

import androidx.media3.exoplayer.RendererCapabilities

object b_2 {
    @JvmStatic
    fun c(formatSupport: Int, adaptiveSupport: Int, tunnelingSupport: Int, hardwareAccelerationSupport: Int): Int =
        RendererCapabilities.create(formatSupport, adaptiveSupport, tunnelingSupport, hardwareAccelerationSupport)
}
