/*
 * Waits 5000 ms, then requests consent again for the held activity; cancellation during the delay
 * skips the request.
 */
package app.platform

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class ConsentResetCoroutine (
    val manager: UmpConsentManager,
    val activity: Activity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val delay = 5000L
        kotlinx.coroutines.delay(delay)
        manager.requestConsent(activity)
    }
}
