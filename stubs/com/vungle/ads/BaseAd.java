// Stand-in for the Vungle SDK (com.vungle.ads, not served): only what the ad-quality adapters call.
package com.vungle.ads;

/** Any Vungle ad: its placement and creative, and the SDK-internal side that holds its payload. */
public class BaseAd {
    private final String placementId;
    private String creativeId;
    private final com.vungle.ads.internal.AdInternal adInternal = new com.vungle.ads.internal.AdInternal();

    public BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public String getCreativeId() { return creativeId; }

    public com.vungle.ads.internal.AdInternal getAdInternal() { return adInternal; }

    public void setCreativeId(String creativeId) { this.creativeId = creativeId; }
}
