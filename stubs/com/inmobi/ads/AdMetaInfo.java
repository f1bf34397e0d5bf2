// Stand-in for the InMobi SDK (com.inmobi.ads, not served): only what the ad-quality adapters call.
package com.inmobi.ads;

import org.json.JSONObject;

/** What InMobi tells of a fetched ad: its creative and the winning bid's details. */
public class AdMetaInfo {
    private final String creativeID;
    private final JSONObject bidInfo;

    public AdMetaInfo(String creativeID, JSONObject bidInfo) {
        this.creativeID = creativeID;
        this.bidInfo = bidInfo;
    }

    public String getCreativeID() { return creativeID; }

    public JSONObject getBidInfo() { return bidInfo; }
}
