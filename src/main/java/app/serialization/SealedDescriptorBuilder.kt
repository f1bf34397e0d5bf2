/*
 * Kind 0 builds a descriptor with two elements, "type" followed by "value". The value descriptor
 * comes from u0_2.i, which is given a kind-1 builder over the same sealed serializer, so the
 * subclass elements come from serializersByName.
 */
package app.serialization

import Va.u0_2
import af.a_2
import af.g_2
import af.i_2
import cf.n0_2

/**
 * Kind 0 fills the descriptor of a sealed class; any other kind adds one element
 * per registered subclass serializer.
 */
class SealedDescriptorBuilder(
    @JvmField val sealedSerializer: SealedClassSerializer<*>,
    @JvmField val kind: Int
) : (a_2) -> Unit {
    override fun invoke(builder: a_2) {
        when (kind) {
            0 ->{
                val sealed = sealedSerializer
                a_2.a(builder, "type", n0_2.b)
                val valueDescriptor = u0_2.i(
                    "kotlinx.serialization.Sealed<" + sealed.baseClass.f() + ">",
                    i_2.b,
                    arrayOf<g_2>(),
                    SealedDescriptorBuilder(sealed, 1)
                )
                a_2.a(builder, "value", valueDescriptor)
                // The sealed serializer's annotations are set on the builder after both elements
                // are added.
                builder.b = sealed.annotations
            }
            else->{
                // Each element is named by its key in serializersByName, in that map's iteration
                // order.
                for ((name, serializer) in sealedSerializer.serializersByName) {
                    a_2.a(builder, name, serializer.descriptor)
                }
            }
        }
    }
}
