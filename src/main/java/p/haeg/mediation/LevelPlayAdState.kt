package p.haeg.mediation

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The state of one shown LevelPlay rewarded ad: it listens on the network handler's event bus and
 * notes when the ad is blocked, after which the ad's reward is not passed on.
 */
class LevelPlayAdState private constructor(val params: LevelPlayAdParams) {

    private val blocked = AtomicBoolean(false)
    private val blockListener = BlockingListener<Any?>(BlockingEventType.ON_AD_BLOCKED) { blocked.set(true) }

    init {
        params.eventBus.register(listOf(blockListener))
    }

    /** Only the ad this state follows can be rewarded, and only while it is not blocked. */
    fun isRewardAllowed(adInfo: AdInfo): Boolean =
        !blocked.get() && (params.adInfo.get() == null || params.adInfo.get() === adInfo)

    companion object {
        @JvmStatic
        fun create(params: LevelPlayAdParams): LevelPlayAdState = LevelPlayAdState(params)
    }
}
