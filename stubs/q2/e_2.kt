// media3's C.UUID_NIL under its shrunk name a.
package q2

import androidx.media3.common.C
import java.util.UUID

object e_2 {
    @JvmField
    val a: UUID = C.UUID_NIL
}
