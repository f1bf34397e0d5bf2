// Stand-in for the myTarget SDK (com.my.target, not served): a native ad of one slot and its listener.
package com.my.target.nativeads;

import androidx.annotation.Nullable;

import com.my.target.common.models.IAdLoadingError;

/** A myTarget native ad: the app sets a listener, which is told of the ad's events. */
public class NativeAd {

    /** The events of one native ad; onLoad hands the ad's banner (its texts and images). */
    public interface NativeAdListener {
        void onLoad(Object banner, NativeAd nativeAd);

        void onNoAd(IAdLoadingError reason, NativeAd nativeAd);

        void onShow(NativeAd nativeAd);

        void onClick(NativeAd nativeAd);
    }

    @Nullable
    private NativeAdListener listener;
    @Nullable
    private final String adSource;

    /** adSource names the network that served the ad; null until one has. */
    public NativeAd(@Nullable String adSource) {
        this.adSource = adSource;
    }

    @Nullable
    public NativeAdListener getListener() {
        return listener;
    }

    public void setListener(@Nullable NativeAdListener listener) {
        this.listener = listener;
    }

    @Nullable
    public String getAdSource() {
        return adSource;
    }
}
