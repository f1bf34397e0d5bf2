// Stand-in for the shrunk build's merged helper class Va.u0_2; i() is kotlinx-serialization's
// buildSerialDescriptor, filled through the shrunk builder af.a_2.
package Va

import af.a_2
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

object u0_2 {
    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun i(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builderAction: (a_2) -> Unit
    ): SerialDescriptor {
        val builder = a_2(serialName)
        builderAction(builder)
        return buildSerialDescriptor(serialName, kind, *typeParameters) {
            annotations = builder.b
            for (i in builder.elementNames.indices) {
                element(builder.elementNames[i], builder.elementDescriptors[i])
            }
        }
    }
}
