// media3's Util.SDK_INT under its shrunk name a.
package t2

import androidx.media3.common.util.Util

object u_2 {
    @JvmField
    val a: Int = Util.SDK_INT
}
