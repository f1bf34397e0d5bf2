package app.consent

import app.platform.BaseConsentManager
import app.platform.ConsentContinuation
import app.platform.ConsentPreloadResult
import kotlinx.coroutines.suspendCancellableCoroutine

object ConsentRepository {
    /** Suspends until the consent preload has finished or failed, and returns its result. */
    suspend fun awaitConsent(manager: BaseConsentManager): ConsentPreloadResult =
        suspendCancellableCoroutine { manager.whenReady(ConsentContinuation(it, 0)) }
}
