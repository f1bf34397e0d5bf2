// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a child key.
package nodes

data class WriteLookup(val name: String)
