// Stand-in for the Vungle SDK (com.vungle.ads, not served): only what the ad-quality adapters call.
package com.vungle.ads;

/** Any Vungle ad: its placement and creative. */
public class BaseAd {
    private final String placementId;
    private String creativeId;

    public BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public String getCreativeId() { return creativeId; }

    public void setCreativeId(String creativeId) { this.creativeId = creativeId; }
}
