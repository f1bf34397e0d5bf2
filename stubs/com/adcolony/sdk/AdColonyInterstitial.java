// Stand-in for the AdColony SDK (com.adcolony.sdk, not served): only what the ad-quality adapters call.
package com.adcolony.sdk;

/** A loaded AdColony full-screen ad of one zone. */
public class AdColonyInterstitial {
    private final String zoneID;

    public AdColonyInterstitial(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneID() { return zoneID; }
}
