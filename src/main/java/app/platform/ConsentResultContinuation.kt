/*
 * Lets plain callback code receive the result of a suspend call by acting as its continuation.
 */
package app.platform

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Hands a preload result to a plain callback (BaseConsentManager.loadConsentResult). */
class ConsentResultContinuation(val callback: (ConsentPreloadResult) -> Unit) : Continuation<ConsentPreloadResult> {
    override val context: CoroutineContext = EmptyCoroutineContext

    override fun resumeWith(result: Result<ConsentPreloadResult>) {
        // getOrThrow rethrows a failure to whoever resumed, so the callback only ever sees a
        // success.
        callback(result.getOrThrow())
    }
}
