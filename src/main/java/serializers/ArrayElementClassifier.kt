package serializers

import kotlin.reflect.KClassifier
import kotlin.reflect.KType

/** Gives the classifier of the type argument at [index] of [types]: the element class of an array serializer. */
class ArrayElementClassifier(private val types: List<*>, private val index: Int) : () -> KClassifier? {
    override fun invoke(): KClassifier? = (types[index] as KType).classifier
}
