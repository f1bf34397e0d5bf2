// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
// The stand-in banner shows as a plain view of the banner's size; a load fills it when the network has a banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

/** A banner view. Each load counts as one request to the stand-in network; it fills while bannersAvailable. */
public class AdView extends FrameLayout {
    /** Whether the stand-in network has banners to serve. */
    public static volatile boolean bannersAvailable = true;
    public static final AtomicInteger requests = new AtomicInteger();
    /** The mediation adapter class the stand-in network fills its banners through. */
    public static volatile String fillingAdapter = "com.google.ads.mediation.admob.AdMobAdapter";

    private String adUnitId;
    private AdSize adSize;
    private boolean loaded;
    private boolean destroyed;
    private AdListener adListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
    }

    public AdSize getAdSize() { return adSize; }

    public void loadAd(AdRequest request) {
        if (destroyed) return;
        requests.incrementAndGet();
        loaded = bannersAvailable;
        responseInfo = loaded ? new ResponseInfo("banner-" + requests.get(), fillingAdapter) : null;
        AdListener listener = adListener;
        if (listener != null && loaded) {
            listener.onAdLoaded();
        } else if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null));
        }
    }

    /** The listener told of each load's result and of the banner's impressions and clicks. */
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public AdListener getAdListener() { return adListener; }

    /** The response of the last filled load; null before one. */
    public ResponseInfo getResponseInfo() { return responseInfo; }

    public boolean isLoaded() { return loaded; }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public boolean isDestroyed() { return destroyed; }
}
