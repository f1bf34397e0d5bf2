package p.haeg.mediation

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

/**
 * What the state of a shown LevelPlay rewarded ad follows: the ad's info, the network handler's
 * event bus and scope, the rewarded config and the publisher's listener (both held weakly).
 */
class LevelPlayAdParams(
    val adInfo: WeakReference<AdInfo>,
    val eventBus: AdEventTracker,
    val scope: CoroutineScope,
    val config: IronSourceRewardedConfig,
    val listener: WeakReference<out LevelPlayRewardedVideoBaseListener>
)
