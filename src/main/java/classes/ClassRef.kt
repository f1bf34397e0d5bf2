package classes

import kotlin.reflect.KClass

/** A class as serializer lookups take it. */
typealias ClassRef = KClass<Any>
