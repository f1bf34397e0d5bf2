package p.haeg.mediation

/**
 * Builds the adapter of a served ad from what its data reader finds (AdNetworkRouter for Unity
 * interstitials); a bidding ad is resolved again under [getIdentifier] instead.
 */
interface AdNetworkProvider {
    fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter?

    fun release()

    /** The ad unit id to resolve the ad under next; null when there is none. */
    fun getIdentifier(): String?

    /** True when the ad came through bidding and must be resolved again. */
    fun isReady(): Boolean
}

/** A Unity interstitial whose payload is JSON data (AdNetworkRouter): followed into Unity's ad activity. */
internal class JsonAdapter(params: AdNetworkParams) : BaseAdAdapter(
    params,
    AdNetworkConfig5(
        AdNetworkConfig5.Details(
            listOf("com.unity3d.services.ads.adunit.AdUnitActivity", "com.unity3d.services.ads.adunit.AdUnitTransparentActivity")
        )
    )
) {
    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }
}
