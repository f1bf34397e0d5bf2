/*
 * Serializes values of an open polymorphic hierarchy rooted at baseClass: c() returns that base
 * class, and the descriptor is an empty open polymorphic one built lazily.
 */
package app.serialization

import Ie.c_2
import cf.b_2
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class PolymorphicSerializer<T : Any>(
    @JvmField val baseClass: c_2<T>
) : b_2() {

    override fun c(): c_2<T> = baseClass

    public override fun toString(): String =
        "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"

    @JvmField
    val lazyDescriptor = lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
        }
    }

    override val descriptor by lazyDescriptor
}
