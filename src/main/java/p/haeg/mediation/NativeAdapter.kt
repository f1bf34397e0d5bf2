/*
 * Supplies the native ad object for a mediated view and wraps it in an AdapterListener with a new
 * builder and view holder. For ADMOB, GAM and MAX mediators it searches the view for a Bigo
 * NativeAd; other mediators get the ad view itself. It creates no loader.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.NativeAd

internal class NativeAdapter(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams() = adParams

    private val adParams: AdNetworkParams
        get() = adNetworkParams

    /**
     * Recomputed on every read, so each getDefaultValue call repeats the whole lookup.
     */
    private val adReference: Any?
        get() = getAdObject()

    override fun getDefaultValue(): AdapterListener {
        return AdapterListener(
            NativeAdBuilder(),
            NativeAdWrapper(
                adReference,
                null,
                AdFormat.NATIVE,
                adParams.mediatorExtraData,
                NativeViewHolder(),
                adParams.eventBus
            )
        )
    }

    override fun getAdObject(): Any? {
        return when (adParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX ->
                getBigoNativeAd()

            else -> adParams.adView
        }
    }

    override fun createLoader(): AdAdapter? {
        return null
    }

    private fun getBigoNativeAd(): Any? {
        // Returns null when the Bigo NativeAd class is missing, before NativeAd::class.java is
        // touched.
        if (!SdkUtils.isClassAvailable("sg.bigo.ads.api.NativeAd"))
            return null
        // This hard cast throws if the registry has no NativeAdConfig2 for Bigo native, even
        // though the Bigo class is present.
        val config =
            AdRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, AdFormat.NATIVE) as NativeAdConfig2
        return AdFactory
            .findAdObject(
                AdCacheType.BIGO_NATIVE_OBJECT,
                NativeAd::class.java,
                adParams.adView,
                config.nativeAdDetails.md
            )
    }
}
