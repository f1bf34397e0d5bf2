// Stand-in for kotlinx-serialization's ClassSerialDescriptorBuilder as the shrunk build calls it
// (DatabaseLambda kind 16): addElement(builder, name, descriptor) registers one named element.
package app.database

import kotlinx.serialization.descriptors.SerialDescriptor

class SerialDescriptorBuilder(val serialName: String) {
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()

    companion object {
        @JvmStatic
        fun addElement(builder: SerialDescriptorBuilder, elementName: String, descriptor: SerialDescriptor) {
            require(elementName !in builder.elementNames) { "Element with name '$elementName' is already registered" }
            builder.elementNames.add(elementName)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
