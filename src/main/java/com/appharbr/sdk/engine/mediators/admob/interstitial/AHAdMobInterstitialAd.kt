package com.appharbr.sdk.engine.mediators.admob.interstitial

import com.google.android.gms.ads.interstitial.InterstitialAd

/** The publisher's handle on one AdMob interstitial slot; holds the ad the network served into it. */
class AHAdMobInterstitialAd {

    private var interstitialAd: InterstitialAd? = null

    fun getAdMobInterstitialAd(): InterstitialAd? = interstitialAd

    fun setInterstitialAd(ad: InterstitialAd?) {
        interstitialAd = ad
    }

    fun releaseResources() {
        interstitialAd = null
    }
}
