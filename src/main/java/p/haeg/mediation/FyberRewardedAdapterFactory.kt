package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * AdapterFactory2's FYBER rewarded row: the served ad's Fyber metadata (its placement from the
 * mediator's extras, its ad spot found in the ad) is handed to the rewarded adapter as the params'
 * ad data, which the adapter reads as a [FyberAdReference].
 */
class FyberRewardedAdapterFactory {

    fun create(adNetworkParams: AdNetworkParams): AdAdapter {
        val extraData = adNetworkParams.mediatorExtraData
        val none = AdCacheType.UNCACHEABLE
        val metaData = FyberAdMetaData(
            null, extraData.mediatorSdk, AdFormat.REWARDED,
            extraData.getExtra(FyberInterstitialLoader().getPlacementKey(extraData.mediatorSdk)),
            FyberCacheKeys(none, none, none, none, none, none, none, none, none),
        )
        metaData.loadedAd = WeakReference(adNetworkParams.adView)
        adNetworkParams.setAdRef(FyberAdReference(metaData))
        return FyberRewardedAdapter(adNetworkParams)
    }
}
