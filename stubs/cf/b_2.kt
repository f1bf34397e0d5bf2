// Stand-in for kotlinx-serialization's AbstractPolymorphicSerializer as the shrunk build names it:
// c() is the base class, descriptor the serial descriptor.
package cf

import Ie.c_2
import kotlinx.serialization.descriptors.SerialDescriptor

abstract class b_2 {
    abstract fun c(): c_2<*>

    abstract val descriptor: SerialDescriptor
}
