// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): a solid-colour brush (SolidColor) of colour a.
package t0

data class V_2(@JvmField val a: Long) : q_2()
