// Stand-in for the BidMachine SDK (io.bidmachine, not served): the auction result the ad-quality adapters read.
package io.bidmachine.models;

/** The auction that won a BidMachine ad: here only the creative it chose. */
public class AuctionResult {
    private final String creativeId;

    public AuctionResult(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
