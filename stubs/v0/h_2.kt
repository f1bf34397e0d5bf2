// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): the stroke draw style (Stroke): width b, miter
// c, cap d, join e.
package v0

data class h_2(@JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Int, @JvmField val e: Int) : d_2()
