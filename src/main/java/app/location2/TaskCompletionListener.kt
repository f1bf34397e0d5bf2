/*
 * Bridges a Play Services Task to a cancellable coroutine continuation. The failure callback
 * resumes the continuation with the exception, and onComplete resumes it with the result, with the
 * exception, or with cancellation.
 */
package app.location2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskCompletionListener<T>(val continuation: CancellableContinuation<T>) : OnFailureListener,
    OnCompleteListener<T> {
    override fun onFailure(ex: Exception) = continuation.resumeWithException(ex)

    /**
     * Called when the [Task] is complete. A task without an exception that was canceled
     * cancels the continuation.
     */
    override fun onComplete(task: Task<T>) {
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                // The task has no exception and was not cancelled, so reading its result here does
                // not throw.
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(exception)
        }
    }
}
