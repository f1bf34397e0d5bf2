// Stand-in for kotlinx-serialization's context-aware descriptor (internal) under its shrunk name: the
// original descriptor, named after the class it is bound to.
package af

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

class b_2(val original: SerialDescriptor, val kClass: KClass<*>) : SerialDescriptor by original {
    override val serialName: String = "${original.serialName}<${kClass.simpleName}>"
}
