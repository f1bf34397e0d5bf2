/*
 * Chooses the interstitial adapter after parsing the ad view into markup and storing that markup
 * as the params' ad ref. The video adapter is used only when the markup reports video.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class InterstitialAdNetworkFactory {
    fun createInterstitialAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        return VungleAdMarkup(AdFormat.INTERSTITIAL).apply {
            parseAdView(WeakReference(adNetworkParams.adView))
            adNetworkParams.setAdRef(this)
        }.let { vungleAdMarkup ->
            if (vungleAdMarkup.isVideo()) {
                VungleInterstitialAdapter(adNetworkParams)
            } else {
                BasicInterstitialAdapter(adNetworkParams)
            }
        }
    }
}
