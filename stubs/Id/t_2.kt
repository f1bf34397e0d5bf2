// Stand-in for a shrunk write buffer under its shrunk name: a buffer of the given capacity from the allocator.
package Id

class t_2(val allocator: of.h_2, val capacity: Int) {
    val bytes: ByteArray = allocator.allocate(capacity)
}
