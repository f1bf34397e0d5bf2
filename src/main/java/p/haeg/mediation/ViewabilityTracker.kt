package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

/**
 * Watches a full-screen ad's activity for the view that shows the ad (one of [trackedClasses], by
 * class-name prefix), polling as [settings] say; the view found is told to the ad's events as its
 * player data. Nothing is told when none appears before the timeout or the tracker is stopped.
 */
class ViewabilityTracker(
    private val trackedClasses: List<String>,
    private val settings: RefDynamicPollerConfigAdNetworksDetails,
    private val scope: CoroutineScope,
    private val eventBus: AdEventTracker,
) {
    private var poller: DynamicPoller<*>? = null

    fun start(activity: Activity?) {
        stop()
        if (activity == null || trackedClasses.isEmpty()) return
        val activityRef = WeakReference(activity)
        val config = PollerConfig(settings.initialDelayMS, settings.timeoutMS, settings.delayMultiplayer, scope, null, "viewability")
        poller = DynamicPoller.start(config, { ViewSearcher.findViewByClassNames(activityRef.get(), trackedClasses.toTypedArray()) }) { view ->
            if (view != null) eventBus.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, view)
        }
    }

    fun stop() {
        poller?.cancel()
        poller = null
    }
}
