// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a pair of values.
package utilities

class Pair(val first: Any?, val second: Any?)
