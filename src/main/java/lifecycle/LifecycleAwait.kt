@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.image.ResumingContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

/**
 * Waits until a lifecycle is at least STARTED before an image request goes on. [await] is the
 * compiled form of a suspend function: it returns Unit when there is nothing to wait for, or
 * COROUTINE_SUSPENDED after adding an observer whose onStart resumes the caller. ResumingContinuation
 * then re-enters it with the flagged label, and the observer is removed.
 */
object LifecycleAwait {
    @JvmStatic
    fun await(lifecycle: Lifecycle?, continuation: Continuation<Any?>): Any? {
        if (continuation is ResumingContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            (continuation.ref?.element as DefaultLifecycleObserver?)?.let { continuation.owner?.removeObserver(it) }
            continuation.result.getOrThrow()
            return Unit
        }
        val target = lifecycle!!
        if (target.currentState.isAtLeast(Lifecycle.State.STARTED)) return Unit
        val frame = ResumingContinuation(continuation)
        val observerRef = Ref.ObjectRef<Any?>()
        frame.owner = target
        frame.ref = observerRef
        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                frame.resumeWith(Result.success(Unit))
            }
        }
        observerRef.element = observer
        target.addObserver(observer)
        return COROUTINE_SUSPENDED
    }
}
