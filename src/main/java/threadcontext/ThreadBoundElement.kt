package threadcontext

import kotlin.coroutines.CoroutineContext

/**
 * A context element that sets thread-local state while a coroutine of [CoroutineContext] runs on a
 * thread: [updateThreadContext] installs it and returns the old state for restoring.
 */
interface ThreadBoundElement : CoroutineContext.Element {
    fun updateThreadContext(context: CoroutineContext): Any?
}
