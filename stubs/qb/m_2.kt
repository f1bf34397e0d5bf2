// Stand-in for Firebase Realtime Database's indexed node under its shrunk name: a is the node whose
// getValue gives the plain value (a Map for a node with children).
package qb

class m_2(@JvmField val a: Node) {
    /** A database node holding a plain value. */
    class Node(private val value: Any?) {
        fun getValue(): Any? = value
    }
}
