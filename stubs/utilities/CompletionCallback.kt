// Stand-in for Firebase Realtime Database internals (firebase-database is not served): told when a write completes,
// with its error (null on success).
package utilities

import core.Path

fun interface CompletionCallback {
    fun onComplete(error: String?, path: Path)
}
