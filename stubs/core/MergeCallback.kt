// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the answer of the server to a
// merge: it completes the caller's callback for its write id.
package core

import utilities.CompletionCallback

class MergeCallback(val repo: Repo, val path: Path, val writeId: Long, val callback: CompletionCallback?) {
    fun onRequestResult(error: String?) {
        repo.callOnComplete(callback, error, path)
    }
}
