// Stand-in for a Firebase Realtime Database snapshot under the name the shrunk build gives it (firebase-database is
// not served): the node it was taken of.
package snapshots

class JsonReaderOptions(@JvmField val node: Any?)
