package s0

/** A size held as its packed width/height bits (see Ca.b_2.c); the unspecified size is 0x7FC000007FC00000. */
data class f_2(@JvmField val a: Long) {
    companion object {
        /** Whether two packed sizes are the same size. */
        @JvmStatic
        fun a(first: Long, second: Long): Boolean = first == second
    }
}
