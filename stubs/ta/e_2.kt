// Guava's BaseEncoding under its shrunk names: d is base64, c encodes bytes.
package ta

import com.google.common.io.BaseEncoding

class e_2 private constructor(private val encoding: BaseEncoding) {
    fun c(bytes: ByteArray): String = encoding.encode(bytes)

    companion object {
        @JvmField
        val d = e_2(BaseEncoding.base64())
    }
}
