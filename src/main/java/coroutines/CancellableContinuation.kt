package coroutines

import kotlin.coroutines.Continuation

/** A continuation its waiter can [cancel] with a cause instead of resuming. */
interface CancellableContinuation : Continuation<Any?> {
    fun cancel(cause: Throwable?): Boolean
}
