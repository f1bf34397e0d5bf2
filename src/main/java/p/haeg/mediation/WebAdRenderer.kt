package p.haeg.mediation

import android.app.Activity
import android.view.View
import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import java.lang.ref.WeakReference

/**
 * Follows where a full-screen web ad renders once its activity shows: looks in the activity, as
 * [settings] say (delay, timeout), for the view of one of the [trackedClasses] (by class-name prefix)
 * and keeps it as [renderedView], logged under the session's ad id and placement. Nothing is kept
 * when none appears in time or the renderer is released.
 */
class WebAdRenderer(
    private val trackedClasses: List<String>,
    private val settings: RefDynamicPollerConfigAdNetworksDetails,
    private val adId: String?,
    private val adPlacement: AdPlacementType?,
) {
    private val scope = CoroutineScopeProvider.createScope()
    private var poller: DynamicPoller<*>? = null
    private var view: WeakReference<View>? = null

    /** The view the ad renders in, once found. */
    val renderedView: View?
        get() = view?.get()

    fun attach(activity: Activity?) {
        poller?.cancel()
        if (activity == null || trackedClasses.isEmpty()) return
        val activityRef = WeakReference(activity)
        val config = PollerConfig(settings.initialDelayMS, settings.timeoutMS, settings.delayMultiplayer, scope, null, "web ad renderer")
        poller = DynamicPoller.start(config, { ViewSearcher.findViewByClassNames(activityRef.get(), trackedClasses.toTypedArray()) }) { found ->
            if (found != null) {
                view = WeakReference(found)
                ErrorLogger.log("ad $adId ($adPlacement) renders in ${found.javaClass.name}")
            }
        }
    }

    fun release() {
        poller?.cancel()
        poller = null
        view = null
        CoroutineScopeProvider.cancelScope(scope)
    }
}
