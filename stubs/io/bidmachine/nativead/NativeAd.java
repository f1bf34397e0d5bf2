// Stand-in for the BidMachine SDK (io.bidmachine, not served): the native ad type the ad-quality adapters look for.
package io.bidmachine.nativead;

import io.bidmachine.models.AuctionResult;

/** A loaded BidMachine native ad: the auction that won it and whether it carries a video. */
public class NativeAd {
    private final AuctionResult auctionResult;
    private final boolean video;

    public NativeAd(AuctionResult auctionResult, boolean video) {
        this.auctionResult = auctionResult;
        this.video = video;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean hasVideo() {
        return video;
    }
}
