/*
 * Picks the object to verify for a Vungle rewarded ad and creates its adapter through
 * VungleRewardedAdFactory.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class VungleRewardedAdNetwork(private val adNetworkParams: AdNetworkParams) :
    AdNetworkHandler() {
    override fun createLoader(): AdAdapter {
        return VungleRewardedAdFactory().createAdapter(getParams())
    }

    override fun getDefaultValue() = null

    override fun getAdObject(): Any? {
        // For MAX, ADMOB, GAM, ADMOST and GRAVITE the Vungle rewarded object is extracted from
        // adView; any other mediator gets adView itself.
        return when (getParams().mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                AdObjectExtractor.extract(getParams().adView, AdFormat.REWARDED, AdCacheType.VUNGLE_REWARDED_OBJECT)
            }

            AdSdk.ADMOB, AdSdk.GAM -> {
                AdObjectExtractor.extract(getParams().adView, AdFormat.REWARDED, AdCacheType.VUNGLE_REWARDED_OBJECT)
            }

            AdSdk.ADMOST, AdSdk.GRAVITE -> {
                AdObjectExtractor.extract(getParams().adView, AdFormat.REWARDED, AdCacheType.VUNGLE_REWARDED_OBJECT)
            }

            else -> {
                getParams().adView
            }
        }
    }

    override fun getParams() = adNetworkParams
}
