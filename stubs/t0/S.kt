// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): a text shadow (Shadow): colour a, offset b
// (packed x/y float bits), blur radius c; d is no shadow (black, no offset, no blur).
package t0

data class S(@JvmField val a: Long, @JvmField val b: Long, @JvmField val c: Float) {
    companion object {
        @JvmField
        val d = S(0xFF000000L shl 32, 0L, 0f)
    }
}
