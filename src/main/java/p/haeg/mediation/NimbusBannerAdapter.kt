/*
 * Adapts a Nimbus banner into DataBoundAdapter. Construction initializes the adapter and binds the
 * banner ad's metadata. bindAdInfo makes a NimbusAdLoader from the in-app bidding object.
 * onAdLoaded forwards that bidding object to the superclass, then searches the response for a
 * WebView to hand to the JS wrapper. Verification does not wait.
 */
package p.haeg.mediation

import android.webkit.WebView

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class NimbusBannerAdapter(adNetworkParams: AdNetworkParams) :
    DataBoundAdapter(adNetworkParams, networkConfig(adNetworkParams), false) {

    init {
        initAdapter(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
        // Binds null when no banner ad is set.
        binding.bind(adNetworkParams.getBannerAd()?.metaData)
    }

    /**
     * Data-ready callbacks are ignored for this network.
     */
    override fun onDataReady(data: Any?) {}

    override fun bindAdInfo(ad: Any?, listener: AdInfo2?) {
        // adLoader becomes null when there is no in-app bidding object. The hard cast throws if
        // the banner ad is of another type.
        adLoader = adNetworkParams.getInAppBidding()?.let {
            NimbusAdLoader(
                it,
                adNetworkParams.getBannerAd() as NimbusMetaDataExtractor,
                listener,
                AdPlacementType.NATIVE_BANNER_AD,
                eventBus
            )
        }
    }

    override fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(data: Any?) {
        // The loaded data argument is replaced by the bidding object, and nothing happens without
        // one.
        if (adNetworkParams.getInAppBidding() == null) return
        super.onAdLoaded(adNetworkParams.getInAppBidding())

        // The response is fetched only after the superclass has handled the load.
        val response = NimbusResponseProvider.getResponse(adNetworkParams)
        // Looks up the ad's WebView and hands it to the JS wrapper
        ObjectSearcher.findInstance(
            null,
            WebView::class.java,
            response,
            10,
            { webView -> jsWrapperFlow.onWebViewFound(webView) }
        )
    }

    companion object {
        /**
         * No activity class names and no request are given.
         */
        private fun networkConfig(adNetworkParams: AdNetworkParams): AdNetworkConfig5 {
            return AdNetworkConfig5(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.NIMBUS,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.getMediatorSdk(),
                    adNetworkParams.mediatorExtraData.getSubNetwork(),
                    null
                )
            )
        }
    }
}
