// kotlinx-serialization's PolymorphicKind under its shrunk name: b is the open kind.
package af

import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialKind

object c_2 {
    @JvmField
    val b: SerialKind = PolymorphicKind.OPEN
}
