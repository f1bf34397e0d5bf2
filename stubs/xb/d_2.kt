// Stand-in for Firebase's JSON encoder config under its shrunk name: the encoders by type (a, b), the
// fallback (c) and whether nulls are written (d).
package xb

class d_2(@JvmField val a: Map<Class<*>, Any?>, @JvmField val b: Map<Class<*>, Any?>, @JvmField val c: Any?, @JvmField val d: Boolean)
