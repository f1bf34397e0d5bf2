// Stand-in for Firebase Realtime Database internals (firebase-database is not served): an error the run loop
// raises itself.
package db

class RunLoopException(message: String?) : RuntimeException(message)
