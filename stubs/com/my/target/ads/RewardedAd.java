// Stand-in for the myTarget SDK (com.my.target, not served): a rewarded ad of one slot and its listener.
package com.my.target.ads;

import androidx.annotation.Nullable;

import com.my.target.common.models.IAdLoadingError;

/** A myTarget rewarded ad: the app sets a listener, which is told of the ad's events. */
public class RewardedAd {

    /** The events of one rewarded ad. */
    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(IAdLoadingError reason, RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onClick(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);

        void onDismiss(RewardedAd ad);
    }

    @Nullable
    private RewardedAdListener listener;
    @Nullable
    private final String adSource;

    /** adSource names the network that served the ad; null until one has. */
    public RewardedAd(@Nullable String adSource) {
        this.adSource = adSource;
    }

    @Nullable
    public RewardedAdListener getListener() {
        return listener;
    }

    public void setListener(@Nullable RewardedAdListener listener) {
        this.listener = listener;
    }

    @Nullable
    public String getAdSource() {
        return adSource;
    }
}
