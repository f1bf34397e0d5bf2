package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * AdapterFactory2's OPEN_WRAP_DFP interstitial row: under a mediator that wraps the network's ad
 * (AdMob, GAM, MAX, AdMost, Gravite) the OpenWrap ad is looked for inside the mediator's; any other
 * mediator hands it over itself. The served ad is followed as ServedAdHandler does.
 */
internal class OpenWrapInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) : ServedAdHandler(adNetworkParams) {

    override fun getAdObject(): Any? =
        when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE ->
                AdObjectExtractor.extract(adNetworkParams.adView, AdFormat.INTERSTITIAL, AdSdk.OPEN_WRAP_DFP)
            else -> adNetworkParams.adView
        }
}
