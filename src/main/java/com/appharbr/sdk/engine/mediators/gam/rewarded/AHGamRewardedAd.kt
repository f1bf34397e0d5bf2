package com.appharbr.sdk.engine.mediators.gam.rewarded

import com.google.android.gms.ads.rewarded.RewardedAd

/** The publisher's handle on one Google Ad Manager rewarded slot; holds the ad served into it. */
class AHGamRewardedAd {

    private var rewardedAd: RewardedAd? = null

    fun getGamRewardedAd(): RewardedAd? = rewardedAd

    fun setRewardedAd(ad: RewardedAd?) {
        rewardedAd = ad
    }
}
