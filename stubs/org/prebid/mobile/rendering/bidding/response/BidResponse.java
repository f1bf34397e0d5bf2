// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.rendering.bidding.response;

import org.prebid.mobile.rendering.bidding.data.bid.Bid;

/** An auction's response: the bid that won, if any. */
public class BidResponse {
    private final Bid winningBid;

    public BidResponse(Bid winningBid) {
        this.winningBid = winningBid;
    }

    public Bid getWinningBid() { return winningBid; }
}
