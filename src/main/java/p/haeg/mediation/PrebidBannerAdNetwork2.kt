/*
 * Adapts Prebid banners shown through a mediator. Construction builds the base adapter for a
 * PREBID banner, attaches a WebView observer to the ad view and copies the metadata extractor's
 * config into adInfoHolder. Player config and Prebid config lookups go to
 * PrebidBannerContractImpl, which releaseDelegate releases during onDestroy. After a load, the
 * WebView callback is hooked by reflection using the method name from the config details.
 */
package p.haeg.mediation

import android.webkit.WebView

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class PrebidBannerAdNetwork2(
    adNetworkParams: AdNetworkParams
) : BannerAdNetworkAdapter(
    adNetworkParams,
    AdNetworkConfig5(
        AdNetworkDetails(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.getMediatorData(),
            null
        )
    ),
    false
), PrebidBannerContract {

    private val bannerContract = PrebidBannerContractImpl(adNetworkParams)

    init {
        attachWebView(
            adView = adNetworkParams.adView,
            extra = adNetworkParams.mediatorExtraData,
            null,
            WebViewAttachConfig()
        )
        adInfoHolder.setConfig(adNetworkParams.metaDataExtractor?.getConfig())
    }

    override fun getPlayerConfig(
        adDataType: AdResponseType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase {
        return bannerContract.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun createBannerAd(adView: Any?, adInfo: AdInfo2?) {
        val bidding = params.inAppBidding
        // A loader is created only when in-app bidding data is present; otherwise adLoader is set
        // to null. The cast throws ClassCastException if the metadata extractor is not a
        // PrebidMetaDataExtractor.
        adLoader = if (bidding != null) {
            PrebidAdWrapper2(
                bidding,
                null,
                params.metaDataExtractor as PrebidMetaDataExtractor,
                adInfo,
                null,
                eventBus
            )
        } else {
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseDelegate()
    }

    override fun getConfig(): PrebidConfigHolder {
        return bannerContract.getConfig()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        // Without config details there is no method name to hook, so no WebView callback is
        // attached.
        getConfig().getDetails()?.let { details ->
            ReflectionHelper.attachWebViewCallback(
                dataType = AdCacheType.PREBID_GAM_BANNER_MRAID_WEBVIEW,
                kClass = WebView::class.java,
                target = adView,
                overrideMethodName = details.md,
                callback = webViewObserver::onWebView
            )
        }
    }

    fun releaseDelegate() {
        bannerContract.release()
    }

}
