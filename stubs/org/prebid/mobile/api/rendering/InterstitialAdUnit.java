// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.interfaces.InterstitialEventHandler;
import org.prebid.mobile.rendering.bidding.response.BidResponse;

/** A Prebid interstitial: the primary ad server's event handler it was built with and the auction response it was loaded with. */
public class InterstitialAdUnit {
    private final InterstitialEventHandler eventHandler;
    private BidResponse bidResponse;

    public InterstitialAdUnit() {
        this(null);
    }

    public InterstitialAdUnit(InterstitialEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public BidResponse getBidResponse() { return bidResponse; }

    public void setBidResponse(BidResponse bidResponse) { this.bidResponse = bidResponse; }
}
