// Stand-in for kotlinx-serialization's descriptor helpers under their shrunk name: g() is the hash of
// a descriptor from its name, elements and type parameters.
package cf

import kotlinx.serialization.descriptors.SerialDescriptor

object Z_2 {
    @JvmStatic
    fun g(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
        var result = descriptor.serialName.hashCode()
        result = 31 * result + typeParams.contentHashCode()
        for (i in 0 until descriptor.elementsCount) {
            result = 31 * result + descriptor.getElementName(i).hashCode()
        }
        return result
    }
}
