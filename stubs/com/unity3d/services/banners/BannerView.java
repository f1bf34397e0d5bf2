// Stand-in for the Unity Ads SDK (com.unity3d.services, not served): a banner of one placement and its listener.
package com.unity3d.services.banners;

import androidx.annotation.Nullable;

/** A Unity banner: the app sets a listener, which is told of the banner's events. */
public class BannerView {

    /** The events of one banner. */
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerShown(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private final String placementId;
    @Nullable
    private IListener listener;

    public BannerView(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Nullable
    public IListener getListener() {
        return listener;
    }

    public void setListener(@Nullable IListener listener) {
        this.listener = listener;
    }
}
