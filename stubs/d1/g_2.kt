// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): a text decoration (TextDecoration) as a mask
// a_5: 0x1 underline, 0x2 line-through.
package d1

data class g_2(@JvmField val a_5: Int)
