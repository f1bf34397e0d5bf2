package p.haeg.mediation

import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.RewardedAdUnit

/** What the Prebid adapters read of an ad unit and of its primary ad server's event handler. */
object AdUnitUtils {

    /** The ad unit id the event handler requests from the primary ad server (its String field named *adUnitId*). */
    @JvmStatic
    fun getAdUnitId(eventHandler: Any): String? =
        ReflectionHelper.fields(eventHandler.javaClass)
            .firstOrNull { it.type == String::class.java && it.name.contains("adUnitId", ignoreCase = true) }
            ?.let { ReflectionHelper.getFieldValue(eventHandler, it) as? String }

    /** The id the rewarded adapter keys its ad by: the event handler's ad unit id. */
    @JvmStatic
    fun getBidToken(eventHandler: Any): String? = getAdUnitId(eventHandler)

    /** A rewarded unit is loaded once it holds an auction response. */
    @JvmStatic
    fun isLoaded(adUnit: RewardedAdUnit): Boolean = adUnit.bidResponse != null

    /** Prebid renders the ad itself when the winning bid carries the markup; else the primary ad server does. */
    @JvmStatic
    fun isPrebidRendered(adUnit: InterstitialAdUnit): Boolean = !adUnit.bidResponse?.winningBid?.adm.isNullOrEmpty()
}
