// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.response.BidResponse;

/** A Prebid interstitial: the auction response it was loaded with. */
public class InterstitialAdUnit {
    private BidResponse bidResponse;

    public BidResponse getBidResponse() { return bidResponse; }

    public void setBidResponse(BidResponse bidResponse) { this.bidResponse = bidResponse; }
}
