package com.appharbr.sdk.engine.mediators.gam.interstitial

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

/** The publisher's handle on one Google Ad Manager interstitial slot; holds the ad served into it. */
class AHGamInterstitialAd {

    private var interstitialAd: AdManagerInterstitialAd? = null

    fun getGamInterstitialAd(): AdManagerInterstitialAd? = interstitialAd

    fun setInterstitialAd(ad: AdManagerInterstitialAd?) {
        interstitialAd = ad
    }

    fun releaseResources() {
        interstitialAd = null
    }
}
