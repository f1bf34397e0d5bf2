// Stand-in for kotlinx-serialization's SealedClassSerializer as the shrunk build shapes it: the
// sealed base class, its annotations and one serializer per registered subclass name.
package app.serialization

import Ie.c_2
import kotlinx.serialization.KSerializer

class SealedClassSerializer<T : Any>(
    val baseClass: c_2<T>,
    val annotations: List<Annotation>,
    val serializersByName: Map<String, KSerializer<out T>>
)
