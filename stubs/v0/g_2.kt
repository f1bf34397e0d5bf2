// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): the fill draw style (Fill); b is its instance.
package v0

class g_2 private constructor() : d_2() {
    companion object {
        @JvmField
        val b = g_2()
    }
}
