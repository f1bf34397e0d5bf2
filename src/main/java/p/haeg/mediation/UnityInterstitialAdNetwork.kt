/*
 * Handles an interstitial ad from the Unity network inside a mediation flow, delegating loader
 * creation and ad unit lookup to an AdNetworkRouter. getAdObject depends on the mediator: for
 * IronSource or LevelPlay it looks up a zone id or a creative id inside the ad object, and for MAX
 * it reads the bid response. Each of these lookups records isLoaded and adUnitId on
 * adNetworkParams. After destroy the router is gone, and the methods that rely on it return null
 * or false.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk

class UnityInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    private var sdkAdapter: AdNetworkRouter? = AdNetworkRouter()

    init {
        // Sets up the ad adapter as soon as the router exists
        getAdAdapter()
    }

    /**
     * Matches either id; a null zoneId matches only when the compared id is null too.
     */
    fun isCorrectAdData(zoneId: String?): Boolean {
        return (zoneId == adNetworkParams.mediatorExtraData.creativeId) || zoneId == adNetworkParams.mediatorExtraData.adUnitId
    }

    override fun createLoader(): AdAdapter? {
        return sdkAdapter?.createAdapter(adNetworkParams)
    }

    override fun getAdObject(): Any? {
        // Any other mediator gets the raw ad object.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.IRONSOURCE, AdSdk.LEVELPLAY -> resolveIronSourceAd()
            AdSdk.MAX -> resolveMaxAd()
            else -> adNetworkParams.adObject
        }
    }

    override fun getParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun getNextAdUnitId(): String? {
        return sdkAdapter?.getIdentifier()
    }

    /**
     * False after destroy, since the router is then null.
     */
    override fun shouldRetry(): Boolean {
        return sdkAdapter?.isReady() ?: false
    }

    override fun destroy() {
        // Released before nulling. Afterwards createLoader and getNextAdUnitId return null.
        sdkAdapter?.release()
        sdkAdapter = null
        super.destroy()
    }

    override fun getDefaultValue(): Any? {
        return null
    }

    private fun resolveIronSourceAd(): Any? {
        if (PgHelper.usesZoneId(adNetworkParams.adObject)) {
            return resolveByZoneId()
        }
        return resolveByCreativeId()
    }

    /**
     * A found bid response becomes adUnitId; a miss sets isLoaded to false and adUnitId to an
     * empty string. The raw ad object is returned either way.
     */
    private fun resolveMaxAd(): Any? {
        val bidResponse = AppLovinMaxHelper.getBidResponse(adNetworkParams.adObject)
        if (bidResponse != null) {
            adNetworkParams.isLoaded = true
            adNetworkParams.adUnitId = bidResponse
        } else {
            adNetworkParams.isLoaded = false
            adNetworkParams.adUnitId = ""
        }
        return adNetworkParams.adObject
    }

    private fun resolveByZoneId(): Any? {
        // The block yields null, so the result is whatever AsyncHelper.run returns for it; the
        // block's work is the isLoaded and adUnitId update.
        return AsyncHelper.run {
            val zoneId = PgHelper.findMatchingValue(adNetworkParams.adObject, "zoneId", this::isCorrectAdData)

            if (zoneId != null) {
                adNetworkParams.isLoaded = true
                adNetworkParams.adUnitId = zoneId
            } else {
                adNetworkParams.isLoaded = false
                adNetworkParams.adUnitId = ""
            }
            null
        }
    }

    private fun resolveByCreativeId() : Any? {
        return AsyncHelper.run {
            // Searches the ad object for the configured creative id; the same found and not-found
            // rule as resolveByZoneId applies.
            val creativeId = PgHelper.findValue(adNetworkParams.adObject, adNetworkParams.mediatorExtraData.creativeId)

            if (creativeId != null) {
                adNetworkParams.isLoaded = true
                adNetworkParams.adUnitId = creativeId
            } else {
                adNetworkParams.isLoaded = false
                adNetworkParams.adUnitId = ""
            }
            null
        }
    }
}
