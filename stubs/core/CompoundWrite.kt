// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a set of writes by path;
// writeTree holds them.
package core

class CompoundWrite(val writeTree: WriteTree) {
    class WriteTree(private val writes: Map<Path, Any?>) : Iterable<Map.Entry<Path, Any?>> {
        fun isEmpty(): Boolean = writes.isEmpty()

        override fun iterator(): Iterator<Map.Entry<Path, Any?>> = writes.entries.iterator()
    }
}
