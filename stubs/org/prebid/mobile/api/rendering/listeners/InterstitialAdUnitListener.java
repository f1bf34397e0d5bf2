// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.api.rendering.listeners;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.InterstitialAdUnit;

public interface InterstitialAdUnitListener {
    void onAdLoaded(InterstitialAdUnit adUnit);

    void onAdDisplayed(InterstitialAdUnit adUnit);

    void onAdFailed(InterstitialAdUnit adUnit, AdException exception);

    void onAdClicked(InterstitialAdUnit adUnit);

    void onAdClosed(InterstitialAdUnit adUnit);
}
