/*
 * Five objects, each exposing one SerialDescriptor for a JSON element kind: primitive, null,
 * literal, object and array.
 */
package app.defaults

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The descriptors of the five JSON element kinds, in the order the element descriptor registers them. */
object DefaultValue {
    val instance: SerialDescriptor get() = JsonPrimitive.serializer().descriptor
}

object EmptyValue {
    val instance: SerialDescriptor get() = JsonNull.serializer().descriptor
}

object InitialValue {
    /**
     * Unlike the others, which read the library serializer's descriptor on each access, this one
     * is built once as a string-kind primitive descriptor named JsonLiteral.
     */
    val instance: SerialDescriptor = PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
}

object FallbackValue {
    val instance: SerialDescriptor get() = JsonObject.serializer().descriptor
}

object NeutralValue {
    val instance: SerialDescriptor get() = JsonArray.serializer().descriptor
}
