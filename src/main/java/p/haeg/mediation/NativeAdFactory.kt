/*
 * Supplies native-ad handling for an ad network. It returns its params, resolves the ad object and
 * builds a default AdapterListener that pairs a NativeAdBuilder with a NativeAdWrapper around that
 * object; it provides no loader.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class NativeAdFactory(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun getAdObject(): Any? {
        // For ADMOB, GAM and MAX mediators the inner ad is pulled out of the ad view as a
        // BID_MACHINE native object; other mediators use the ad view itself.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX -> {
                AdObjectExtractor.extract(adNetworkParams.adView, AdFormat.NATIVE, AdSdk.BID_MACHINE)
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun getDefaultValue(): AdapterListener {
        return AdapterListener(
            extractor = NativeAdBuilder(),
            components = NativeAdWrapper(
                adObject = getAdObject(),
                null,
                adFormat = AdFormat.NATIVE,
                mediatorExtraData = adNetworkParams.mediatorExtraData,
                viewIdProvider = NativeViewHolder(),
                eventBus = adNetworkParams.eventBus
            )
        )
    }

    override fun createLoader(): AdAdapter? {
        return null
    }

}
