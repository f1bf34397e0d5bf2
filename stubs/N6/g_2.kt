// Stand-in for the shrunk build's merged descriptor-builder lambda N6.g_2: kind 2 fills a polymorphic
// serializer's descriptor with its "type" and "value" elements.
package N6

import af.a_2
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class g_2(val owner: Any?, val kind: Int) : (a_2) -> Unit {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(builder: a_2) {
        val baseClass = (owner as Ye.e_2).a
        a_2.a(builder, "type", String.serializer().descriptor)
        a_2.a(builder, "value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>", SerialKind.CONTEXTUAL))
    }
}
