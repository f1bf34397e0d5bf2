package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

/**
 * What a network handler knows of its network: the activity classes its SDK shows full-screen ads
 * in. Paused while the ad is hidden, released with the handler.
 */
class AdNetworkConfig5(private val details: Details?) {

    /** The details of an adapter that hands them one by one (see [AdNetworkDetails]). */
    constructor(
        eventBus: AdEventTracker, scope: CoroutineScope, adNetworkSdk: AdSdk, activityClasses: List<String>,
        adFormat: AdFormat, mediatorSdk: AdSdk?, mediatorData: Any?, playerParams: Any?, extra: Any?,
    ) : this(AdNetworkDetails(eventBus, scope, adNetworkSdk, activityClasses, adFormat, mediatorSdk, mediatorData, playerParams, extra))

    open class Details(private val activityClassNames: List<String>) {
        fun getActivityClassNames(): List<String> = activityClassNames
    }

    var isPaused = false
        private set
    var isClosed = false
        private set
    private var released = false

    fun getDetails(): Details? = if (released) null else details

    /** The details as the adapters built them (network, format, mediator...), when they are [AdNetworkDetails]. */
    fun getNetworkDetails(): AdNetworkDetails? = getDetails() as? AdNetworkDetails

    /** What an ad session follows the ad by: the activities the network shows it in. */
    fun getSettings(): Details? = getDetails()

    fun pause() {
        isPaused = true
    }

    fun onAdClosed() {
        isClosed = true
    }

    fun release() {
        released = true
    }
}
