package p.haeg.mediation

/**
 * What the Unity interstitial adapter reads of an ad Unity plays from a VAST payload: as
 * [UnityInterstitialHandler] reads it, with VAST content; an ad the mediator had already loaded
 * (cached) counts as loaded before the network says so.
 */
class UnityAdLoader(
    ad: Any?,
    activityClassNames: List<String>?,
    adInfo: AdInfo2,
    metaData: AbstractAdAdapter2<*>?,
    eventBus: AdEventTracker,
    private val isCachedAd: Boolean,
) : UnityInterstitialHandler(ad, activityClassNames, adInfo, metaData, eventBus, null) {

    private var loaded = isCachedAd

    override fun getAdContentType(): AdContentType = AdContentType.VAST

    override fun isAdLoaded(): Boolean = loaded

    override fun onAdLoaded(ad: Any?) {
        loaded = true
        super.onAdLoaded(ad)
    }
}
