// Stand-in for kotlinx-serialization's TripleSerializer as the shrunk build names it: a, b and c
// are the serializers of the first, second and third values.
package cf

import kotlinx.serialization.KSerializer

class o0_2(@JvmField val a: KSerializer<*>, @JvmField val b: KSerializer<*>, @JvmField val c: KSerializer<*>)
