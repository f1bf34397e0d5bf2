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

    private String adUnitId;
    private AdSize adSize;
    private boolean loaded;
    private boolean destroyed;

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
    }

    public boolean isLoaded() { return loaded; }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public boolean isDestroyed() { return destroyed; }
}
