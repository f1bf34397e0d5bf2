// Stand-in for a FlatBuffers table (emoji2's metadata) under its shrunk name: a buffer, the table's position
// in it, and the offset of each field from its vtable (0: field absent).
package tables

import java.nio.ByteBuffer

class Table(@JvmField val buffer: ByteBuffer, @JvmField val position: Int) {
    fun offset(field: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (field < buffer.getShort(vtable)) buffer.getShort(vtable + field).toInt() else 0
    }
}
