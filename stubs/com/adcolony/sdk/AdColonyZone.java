// Stand-in for the AdColony SDK (com.adcolony.sdk, not served): only what the ad-quality adapters call.
package com.adcolony.sdk;

/** An AdColony zone. */
public class AdColonyZone {
    private final String zoneID;

    public AdColonyZone(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneID() { return zoneID; }
}
