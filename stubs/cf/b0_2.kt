// Stand-in for kotlinx-serialization's PluginGeneratedSerialDescriptor as the shrunk build names it:
// e holds the element names and g(index) gives an element's descriptor.
package cf

import kotlinx.serialization.descriptors.SerialDescriptor

class b0_2(val original: SerialDescriptor) : SerialDescriptor by original {
    @JvmField
    val e: Array<String> = Array(original.elementsCount) { original.getElementName(it) }

    fun g(index: Int): SerialDescriptor = original.getElementDescriptor(index)
}
