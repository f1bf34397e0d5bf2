// Stand-in for the Nimbus SDK's auction response (com.adsbynimbus, not served by Maven Central): the winning bid it holds.
package com.adsbynimbus.request;

import com.adsbynimbus.openrtb.response.BidResponse;

public class NimbusResponse {
    public final BidResponse bid;

    public NimbusResponse(BidResponse bid) {
        this.bid = bid;
    }
}
