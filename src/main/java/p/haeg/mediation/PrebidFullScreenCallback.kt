/*
 * Forwards full-screen events from a Google Ad Manager interstitial to the adapter's external
 * Prebid listener, each reported against the Prebid ad unit this callback was created for. A show
 * failure is wrapped in an INTERNAL_ERROR AdException carrying the GAM message.
 */
package p.haeg.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.InterstitialAdUnit

internal class PrebidFullScreenCallback(private val adapter: PrebidInterstitialAdapter, private val adUnit: InterstitialAdUnit) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // The listener is read at event time, so a listener set after construction still receives
        // the event. When it is null, the event is dropped.
        adapter.externalListener?.onAdClicked(adUnit)
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.externalListener?.onAdClosed(adUnit)
    }

    override fun onAdFailedToShowFullScreenContent(gamError: AdError) {
        adapter.externalListener?.onAdFailed(adUnit, AdException(AdException.INTERNAL_ERROR, gamError.message))
    }

    /**
     * GAM impressions are not forwarded.
     */
    override fun onAdImpression() {}

    override fun onAdShowedFullScreenContent() {
        adapter.externalListener?.onAdDisplayed(adUnit)
    }
}
