// Stand-in for the Nimbus SDK's winning bid (com.adsbynimbus, not served by Maven Central): its auction id, creative id and markup.
package com.adsbynimbus.openrtb.response;

public class BidResponse {
    public final String auction_id;
    public final String crid;
    public final String markup;

    public BidResponse(String auction_id, String crid, String markup) {
        this.auction_id = auction_id;
        this.crid = crid;
        this.markup = markup;
    }
}
