// Stand-in for Firebase Realtime Database internals (firebase-database is not served): the run loop's thread
// factory: daemon threads named after the database.
package threads

import java.util.concurrent.ThreadFactory

class RejectedHandler(private val owner: Any, private val kind: Int) : ThreadFactory {
    override fun newThread(task: Runnable): Thread = Thread(task, "FirebaseDatabaseWorker").apply { isDaemon = true }
}
