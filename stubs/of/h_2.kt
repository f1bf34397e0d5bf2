// Stand-in for a shrunk buffer allocator: hands out byte arrays of the asked size.
package of

class h_2 {
    fun allocate(size: Int): ByteArray = ByteArray(size)
}
