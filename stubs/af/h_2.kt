// Stand-in for kotlinx-serialization's SerialDescriptorImpl under its shrunk name: k holds the type
// parameters' descriptors, f the element names and g the element descriptors.
package af

import kotlinx.serialization.descriptors.SerialDescriptor

class h_2(val original: SerialDescriptor, @JvmField val k: Array<SerialDescriptor>) : SerialDescriptor by original {
    @JvmField
    val f: Array<String> = Array(original.elementsCount) { original.getElementName(it) }

    @JvmField
    val g: Array<SerialDescriptor> = Array(original.elementsCount) { original.getElementDescriptor(it) }
}
