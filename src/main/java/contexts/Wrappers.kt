package contexts

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** Serializer wrappers. */
object Wrappers {
    /** The serializer that also writes and reads null, around [serializer]. */
    @JvmStatic
    fun nullable(serializer: KSerializer<*>): KSerializer<*> {
        @Suppress("UNCHECKED_CAST")
        return (serializer as KSerializer<Any>).nullable
    }
}
