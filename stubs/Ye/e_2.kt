// Stand-in for kotlinx-serialization's PolymorphicSerializer under its shrunk name: a is the base class.
package Ye

import kotlin.reflect.KClass

class e_2(@JvmField val a: KClass<*>)
