/*
 * Holds the locals and the result of a suspended LifecycleAwait.await call. On resumption it sets
 * the sign bit of label and calls await again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.image

import androidx.lifecycle.Lifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import lifecycle.LifecycleAwait

// Continuation state of LifecycleAwait.await; resuming re-enters it with the flagged label.
class ResumingContinuation(completion: Continuation<Any?>) : ContinuationImpl(completion) {

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The result is stored here because await receives only this object, with null as its
        // other argument.
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return LifecycleAwait.await(null, this)
    }

    var owner: Lifecycle? = null
    var ref: Ref.ObjectRef<Any?>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
}
