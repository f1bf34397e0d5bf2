// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.rendering.bidding.response;

import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.Bid;

/** An auction's response: its id, the bid that won, if any, and the ad unit's set-up it answered. */
public class BidResponse {
    private final String id;
    private final Bid winningBid;
    private final AdUnitConfiguration adUnitConfiguration = new AdUnitConfiguration();

    public BidResponse(Bid winningBid) {
        this(null, winningBid);
    }

    public BidResponse(String id, Bid winningBid) {
        this.id = id;
        this.winningBid = winningBid;
    }

    public String getId() { return id; }

    public Bid getWinningBid() { return winningBid; }

    public AdUnitConfiguration getAdUnitConfiguration() { return adUnitConfiguration; }
}
