package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * AdapterFactory2's VUNGLE native row: the Vungle native ad (found inside the mediator's ad under a
 * wrapping mediator) read as JSON by VungleNativeAdDataExtractor, with the plain native components.
 * No adapter is built.
 */
internal class VungleNativeAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    private val dataExtractor = VungleNativeAdDataExtractor()

    private val extractor = object : NativeAdExtractor {
        override fun extract(obj: Any): JSONObject? = dataExtractor.getNativeAdJson(obj)

        override fun extract(obj: Any, adData2: AdData2<*>?): JSONObject? =
            adData2?.getData() as? JSONObject ?: dataExtractor.getNativeAdJson(obj)
    }

    override fun getParams() = adNetworkParams

    override fun getAdObject(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE ->
            AdObjectExtractor.extract(adNetworkParams.adView, AdFormat.NATIVE, AdSdk.VUNGLE)
        else -> adNetworkParams.adView
    }

    override fun getDefaultValue(): AdapterListener = AdapterListener(
        extractor,
        NativeAdWrapper(getAdObject(), null, AdFormat.NATIVE, adNetworkParams.mediatorExtraData, NativeViewHolder(), adNetworkParams.eventBus),
    )

    override fun createLoader(): AdAdapter? = null
}
