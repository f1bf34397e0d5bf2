// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.rendering.bidding.data.bid;

/** One bid: its ad markup and creative id. */
public class Bid {
    private final String adm;
    private final String crid;

    public Bid(String adm, String crid) {
        this.adm = adm;
        this.crid = crid;
    }

    public String getAdm() { return adm; }

    public String getCrid() { return crid; }
}
