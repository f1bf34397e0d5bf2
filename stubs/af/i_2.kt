// Stand-in for kotlinx-serialization's serial kinds as the shrunk build names them; b is the
// contextual kind.
package af

import kotlinx.serialization.descriptors.SerialKind

object i_2 {
    @JvmField
    val b: SerialKind = SerialKind.CONTEXTUAL
}
