// Stand-in for the Vungle SDK (com.vungle.ads, not served): only what the ad-quality adapters call.
package com.vungle.ads;

/** A Vungle native ad: the texts it shows. */
public class NativeAd extends BaseAd {
    private String adTitle;
    private String adBodyText;
    private String adCallToActionText;
    private String adSponsoredText;
    private Double adStarRating;

    public NativeAd(String placementId) {
        super(placementId);
    }

    public String getAdTitle() { return adTitle; }

    public String getAdBodyText() { return adBodyText; }

    public String getAdCallToActionText() { return adCallToActionText; }

    public String getAdSponsoredText() { return adSponsoredText; }

    public Double getAdStarRating() { return adStarRating; }

    public void setSponsor(String sponsoredText, Double starRating) {
        this.adSponsoredText = sponsoredText;
        this.adStarRating = starRating;
    }

    public void setTexts(String title, String body, String callToAction) {
        this.adTitle = title;
        this.adBodyText = body;
        this.adCallToActionText = callToAction;
    }
}
