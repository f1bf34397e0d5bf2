package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.mbridge.msdk.out.Campaign
import org.json.JSONObject

/*
 * AdapterFactory2's MINTEGRAL rows: the interstitial handler with its adapter, and the native ad's JSON converter and
 * components.
 */

/** Under a mediator that wraps the network's ad the Mintegral interstitial is found inside the mediator's ad. */
internal class MintegralInterstitialAdNetwork(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams() = adNetworkParams

    override fun getAdObject(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE ->
            AdObjectExtractor.extract(adNetworkParams.adView, AdFormat.INTERSTITIAL, AdSdk.MINTEGRAL)
        else -> adNetworkParams.adView
    }

    override fun createLoader(): AdAdapter = MintegralInterstitialNetworkAdapter(adNetworkParams)
}

/** Follows a served Mintegral interstitial; MintegralInterstitialWrapper reads its data. */
internal class MintegralInterstitialNetworkAdapter(adNetworkParams: AdNetworkParams) : FallbackAdapter(adNetworkParams) {

    override fun bindAdInfo(ad: Any?, adInfo: AdInfo2?) {
        if (ad == null || adInfo == null) return
        dataContainer = MintegralInterstitialWrapper(ad, getSdkClassNames(), adInfo, null, eventDispatcher)
    }
}

/**
 * A Mintegral native campaign as JSON, under the keys the Google converter uses for the same parts
 * (headline, body, call to action, icon, image, rating, store); null for any other object.
 */
internal class MintegralNativeJsonConverter : NativeAdExtractor {

    override fun extract(obj: Any): JSONObject? {
        val campaign = obj as? Campaign ?: return null
        return JSONObject()
            .put("headline", campaign.appName)
            .put("body", campaign.appDesc)
            .put("callToActionText", campaign.adCall)
            .put("icon", campaign.iconUrl)
            .put("image", campaign.imageUrl)
            .put("starRating", campaign.rating)
            .put("store", campaign.packageName)
    }

    /** The JSON the ad's data already holds, else the campaign's own. */
    override fun extract(obj: Any, adData2: AdData2<*>?): JSONObject? =
        adData2?.getData() as? JSONObject ?: extract(obj)
}

/** The native components of a Mintegral campaign: the plain native wrapper, with no views known beforehand. */
internal fun MintegralNativeComponents(adView: Any?, adInfo: AdInfo2) =
    NativeAdWrapper(adView, null, AdFormat.NATIVE, adInfo, NativeViewHolder(), null)
