// Stand-in for a Crashlytics worker continuation under the name the shrunk build gives it: once the previous task
// ends, it runs the queued callable and continues with the task that callable returns.
package taskadapters

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.Callable

class TaskContinuation(private val callable: Callable<Task<Any?>>, private val kind: Int) :
    Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = callable.call()
}
