// Stand-in for kotlinx-serialization's String serializer as the shrunk build names it
// (StringSerializer); b is its descriptor.
package cf

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

object n0_2 {
    @JvmField
    val b: SerialDescriptor = String.serializer().descriptor
}
