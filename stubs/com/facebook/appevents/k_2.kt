// Stand-in for the shrunk build's merged helper class com.facebook.appevents.k_2; D() is the
// standard library's UUID hex formatter: it writes bytes [startIndex, endIndex) of a long, most
// significant first, as lower-case hex into dst from destOffset. J() is a no-op step.
package com.facebook.appevents

object k_2 {
    /** J(): the step the shrunk build runs before it builds an ads view model; nothing is left to do here. */
    @JvmStatic
    fun J() {
    }

    private val HEX = "0123456789abcdef".toByteArray()

    @JvmStatic
    fun D(value: Long, destOffset: Int, startIndex: Int, endIndex: Int, dst: ByteArray) {
        var offset = destOffset
        for (index in startIndex until endIndex) {
            val byte = (value shr ((7 - index) * 8)).toInt() and 0xFF
            dst[offset++] = HEX[byte shr 4]
            dst[offset++] = HEX[byte and 0x0F]
        }
    }
}
