package com.appharbr.sdk.engine.mediators.levelplay.interstitial

/** The publisher's handle on one LevelPlay (IronSource) interstitial placement; an empty id means the default placement. */
class IronsourceInterstitialAd(private val placementId: String?) {
    fun getPlacementId(): String? = placementId
}
