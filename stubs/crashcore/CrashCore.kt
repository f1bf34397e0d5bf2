// Stand-ins for Firebase Crashlytics core internals under the names the shrunk build gives them (the real ones are
// internal to firebase-crashlytics): the controller with its worker queue, the task that records an uncaught
// exception, and a blocking wait on a task. The record goes to logcat; there is no report upload here.
package crashcore

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class CrashController(@JvmField val executors: Executors) {
    class Executors(@JvmField val commonWorker: Worker)

    /** Runs its tasks one after another: each new task chains onto [tail] under [lock]. */
    class Worker(@JvmField val executor: Executor) {
        @JvmField
        val lock = Any()

        @JvmField
        var tail: Task<Any?> = Tasks.forResult(null)
    }
}

class UncaughtExceptionTask(
    private val controller: CrashController,
    private val timeMillis: Long,
    private val error: Throwable,
    private val thread: Thread,
    private val settingsProvider: SettingsProvider
) : Callable<Task<Any?>> {
    override fun call(): Task<Any?> {
        Log.e("FirebaseCrashlytics", "Uncaught exception at $timeMillis on thread ${thread.name}", error)
        return Tasks.forResult(null)
    }
}

object TaskAwaiter {
    private const val TIMEOUT_SECONDS = 4L

    /** Waits for [task] on any thread; throws TimeoutException when it does not finish in time. */
    @JvmStatic
    fun <T> await(task: Task<T>): T {
        val done = CountDownLatch(1)
        task.addOnCompleteListener(Executor { it.run() }) { done.countDown() }
        if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw TimeoutException()
        }
        if (task.isSuccessful) {
            return task.result
        }
        throw task.exception ?: IllegalStateException("task was cancelled")
    }
}
