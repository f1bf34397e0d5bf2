package com.appharbr.sdk.engine.mediators.admob.rewarded

import com.google.android.gms.ads.rewarded.RewardedAd

/** The publisher's handle on one AdMob rewarded slot; holds the ad the network served into it. */
class AHAdMobRewardedAd {

    private var rewardedAd: RewardedAd? = null

    fun getAdMobRewardedAd(): RewardedAd? = rewardedAd

    fun setRewardedAd(ad: RewardedAd?) {
        rewardedAd = ad
    }

    fun releaseResources() {
        rewardedAd = null
    }
}
