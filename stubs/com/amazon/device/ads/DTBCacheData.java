// Stand-in for the Amazon APS SDK's DTBCacheData (not served by Maven Central): what an AdMob custom event keeps
// about one APS request: the request, the ads it got and whether the bid failed.
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

import apsads.ApsAd;
import apsads.ApsAdRequest;

public class DTBCacheData {
    private final String requestId;
    private final ApsAdRequest request;
    private final List<ApsAd> responses = new ArrayList<>();
    private boolean bidRequestFailed;

    public DTBCacheData(String requestId, ApsAdRequest request) {
        this.requestId = requestId;
        this.request = request;
    }

    public synchronized void addResponse(ApsAd ad) { responses.add(ad); }

    public synchronized void setBidRequestFailed(boolean failed) { bidRequestFailed = failed; }
}
