// Stand-in for media3's CEA caption helper under its shrunk name: d() hands an SEI payload, stamped
// with its time, to each track output as caption data.
package L2

import androidx.media3.common.C

object b_2 {
    @JvmStatic
    fun d(timestamp: Long, data: t2.o, outputs: Array<H_2>) {
        val start = data.position
        val size = data.bytesLeft()
        for (output in outputs) {
            data.setPosition(start)
            output.sampleData(data, size)
            output.sampleMetadata(timestamp, C.BUFFER_FLAG_KEY_FRAME, size, 0, null)
        }
    }
}
