package modules

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/** [instance]: the serializers module with no contextual or polymorphic entries. */
object EmptyModule {
    @JvmField
    val instance: SerializersModule = EmptySerializersModule()
}
