package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

/**
 * The details a network's ad handler is built with: where its events go, the network and format,
 * the activities its SDK shows full-screen ads in, the mediator that handed the ad over, and what
 * the handler needs besides (the mediator's unit or reference data, the player that follows a video
 * ad, a further per-network part).
 */
open class AdNetworkDetails @JvmOverloads constructor(
    val eventBus: AdEventTracker,
    val scope: CoroutineScope,
    val adNetworkSdk: AdSdk,
    activityClasses: List<String>,
    val adFormat: AdFormat,
    val mediatorSdk: AdSdk?,
    val mediatorData: Any? = null,
    val playerParams: Any? = null,
    val extra: Any? = null,
) : AdNetworkConfig5.Details(activityClasses)
