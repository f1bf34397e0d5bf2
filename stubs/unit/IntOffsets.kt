// Stand-in for Compose UI's IntOffset arithmetic as the shrunk build names it (SwitchLambda kind 8):
// x in the high 32 bits, y in the low 32 bits.
package unit

object IntOffsets {
    @JvmStatic
    fun plus(a: Long, b: Long): Long {
        val x = (a shr 32).toInt() + (b shr 32).toInt()
        val y = a.toInt() + b.toInt()
        return (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
    }
}
