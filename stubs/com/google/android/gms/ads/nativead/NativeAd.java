// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

import java.util.List;

/** A served native ad: the assets the ad network filled in; an asset the ad lacks is null. */
public abstract class NativeAd {

    /** One image asset of a native ad. */
    public abstract static class Image {
        public abstract Uri getUri();
    }

    /** Told of each native ad an ad loader serves. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract Image getIcon();

    public abstract List<Image> getImages();
}
