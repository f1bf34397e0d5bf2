// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the key of a child node.
package snapshot

class ChildKey(val name: String) {
    override fun toString(): String = name
}
