// Stand-in for kotlinx-serialization's ClassSerialDescriptorBuilder as the shrunk build names it:
// a(builder, name, descriptor) adds an element, b holds the class annotations.
package af

import kotlinx.serialization.descriptors.SerialDescriptor

class a_2(val serialName: String) {
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()

    @JvmField
    var b: List<Annotation> = emptyList()

    companion object {
        @JvmStatic
        fun a(builder: a_2, elementName: String, descriptor: SerialDescriptor) {
            require(elementName !in builder.elementNames) { "Element with name '$elementName' is already registered" }
            builder.elementNames.add(elementName)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
