// Stand-in for a Firebase Realtime Database indexed node under the name the shrunk build gives it (firebase-database
// is not served): its root and the plain value there.
package datatree

class DataNode(@JvmField val root: Root) {
    class Root(private val value: Any?) {
        fun getValue(): Any? = value
    }
}
