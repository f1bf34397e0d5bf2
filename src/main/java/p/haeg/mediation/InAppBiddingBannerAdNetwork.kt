package p.haeg.mediation

import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Reports AdSdk.PREBID, but the WebView lookup uses the cache id from reflectionIdParams rather
 * than a fixed cache type.
 */
internal class InAppBiddingBannerAdNetwork(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: MediationRefIdParams) : BaseAdapter2(
    adNetworkParams,
    AdNetworkConfig5(
        AdNetworkDetails(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.extras,
            null
        )
    ),
    false
), PlayerConfigProvider {

    private val biddingHelper = InAppBiddingHelper(adNetworkParams)

    init {
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, DataLogger())
    }

    /**
     * Every read goes to the helper, so the value can change after each refresh.
     */
    override val playerConfig: PlayerConfigHolder
        get() = biddingHelper.getPlayerConfig()

    override fun getPlayerConfig(
        adDataType: AdResponseType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase {
        return biddingHelper.buildPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun bindAdInfo(adObject: Any?, adInfo: AdInfo2?) {
        // adLoader becomes null when the params carry no in-app bidding object.
        dataContainer = adNetworkParams.inAppBidding?.let {
            PrebidAdLoader(
                it,
                null,
                InAppBiddingWrapper(adNetworkParams),
                adInfo,
                null,
                eventDispatcher
            )
        }
    }

    override fun onReset() {
        // The base refresh runs before the helper refresh.
        super.onReset()
        reload()
    }

    override fun record(adInfo: Any?) = onAdShown(adNetworkParams.adView)

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // Details are read at load time, so they reflect the latest helper refresh.
        playerConfig.adDetails?.let {
            ObjectSearcher.findInstance(
                reflectionIdParams.webView,
                WebView::class.java,
                adObject,
                it.md
            ) {
                jsWrapper.registerWebView(it)
            }
        }
    }

    private fun reload() {
        biddingHelper.refresh()
    }
}
