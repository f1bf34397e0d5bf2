package com.appharbr.sdk.engine.mediators.admob.rewardedinterstitial

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/** The publisher's handle on one AdMob rewarded-interstitial slot; holds the ad the network served into it. */
class AHAdmobRewardedInterstitialAd {

    var rewardedInterstitialAd: RewardedInterstitialAd? = null

    fun releaseResources() {
        rewardedInterstitialAd = null
    }
}
