// Stand-in for a compose-ui-graphics type as the shrunk build names it (the served compose AAR has
// it under another name and members): the offset helpers; d and e give the x and y
// of an offset packed as two float bit patterns.
package s0

object c_2 {
    @JvmStatic
    fun d(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun e(packed: Long): Float = Float.fromBits(packed.toInt())
}
