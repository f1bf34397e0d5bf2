// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the path, under the name
// the merged sync-tree code gives it.
package writes

typealias WriteSource = core.Path
