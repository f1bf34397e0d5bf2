package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class NativeAdFactory(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun getAdObject(): Any? {
        // For ADMOB, GAM and MAX the native ad object is resolved from the view. For any other
        // mediator the view itself is used.
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX -> {
                NativeAdResolver.resolve(AdFormat.NATIVE, adNetworkParams.adView)
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun getDefaultValue(): NativeComponents {
        // A new builder, wrapper and view holder are created on each call.
        return NativeComponents(
            builder = NativeAdBuilder(),
            info = NativeAdWrapper(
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
