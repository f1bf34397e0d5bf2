// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only what the ad-quality adapters call.
package com.mbridge.msdk.out;

/** One native ad a native unit loaded: the texts and images it shows. */
public class Campaign {
    private final String id;
    private final String appName;
    private final String appDesc;
    private final String adCall;
    private final String iconUrl;
    private final String imageUrl;
    private double rating;
    private String packageName;

    public Campaign(String id, String appName, String appDesc, String adCall, String iconUrl, String imageUrl) {
        this.id = id;
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    public String getId() { return id; }

    public String getAppName() { return appName; }

    public String getAppDesc() { return appDesc; }

    public String getAdCall() { return adCall; }

    public String getIconUrl() { return iconUrl; }

    public String getImageUrl() { return imageUrl; }

    public double getRating() { return rating; }

    public String getPackageName() { return packageName; }

    public void setRating(double rating) { this.rating = rating; }

    public void setPackageName(String packageName) { this.packageName = packageName; }
}
