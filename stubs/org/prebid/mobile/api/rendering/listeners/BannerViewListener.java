// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.api.rendering.listeners;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.BannerView;

public interface BannerViewListener {
    void onAdLoaded(BannerView view);

    void onAdDisplayed(BannerView view);

    void onAdFailed(BannerView view, AdException exception);

    void onAdClicked(BannerView view);

    void onAdClosed(BannerView view);
}
