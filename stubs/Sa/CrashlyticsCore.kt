// Stand-in for Crashlytics' core under its shrunk member names: d is when it started, o its workers;
// log keeps the messages written to it, each with its time since start.
package Sa

import java.util.concurrent.Executor

class CrashlyticsCore(@JvmField val d: Long, @JvmField val o: CrashlyticsWorkers) {
    val log = ArrayList<String>()

    @Synchronized
    fun writeToLog(timestamp: Long, message: String) {
        log.add("$timestamp $message")
    }
}

/** Crashlytics' background workers: a is the common worker. */
class CrashlyticsWorkers(@JvmField val a: Worker)

/** One background worker: a runs a task on its executor. */
class Worker(private val executor: Executor) : Executor by executor {
    fun a(task: Runnable) = executor.execute(task)
}
