/*
 * Bridges GAM interstitial load results to the adapter's external Prebid listener. A successful
 * load is reported for the Prebid ad unit rather than the GAM ad. A failure becomes an
 * INTERNAL_ERROR AdException carrying the GAM message.
 */
package p.haeg.mediation

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.InterstitialAdUnit

internal class PrebidLoadCallback(private val adapter: PrebidInterstitialAdapter, private val adUnit: InterstitialAdUnit) : AdManagerInterstitialAdLoadCallback() {
    override fun onAdLoaded(gamAd: AdManagerInterstitialAd) {
        adapter.externalListener?.onAdLoaded(adUnit)
    }

    override fun onAdFailedToLoad(gamError: LoadAdError) {
        adapter.externalListener?.onAdFailed(adUnit, AdException(AdException.INTERNAL_ERROR, gamError.message))
    }
}
