/*
 * Bundles what a reward interceptor needs, holding the ad and reward listener weakly.
 * clearReferences empties both references so that later get() calls return null.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

data class MediationRewardInterceptorParams<T>(
    val weakRefOfAd: WeakReference<Any?>,
    val eventBus: AdEventTracker,
    val coroutineScope: CoroutineScope,
    val config: ConfigData,
    val weakRefOfRewardListener: WeakReference<T>?,
) {
    fun clearReferences() {
        weakRefOfAd.clear()
        weakRefOfRewardListener?.clear()
    }
}
