package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * InMobi's interstitial settings, read from the "interstitial" object of the network's configuration:
 * how deep the ad (and, once shown, its activity) is searched for the ad's web view ("wv"); the
 * defaults when missing.
 */
class InMobiInterstitialConfig(json: JSONObject?) : BaseAdNetworkConfig(AdCacheType.INMOBI_INTERSTITIAL_WEBVIEW, json, "interstitial") {

    private var webViewDetails = RefGenericConfigAdNetworksDetails()

    init {
        loadConfig()
    }

    override fun loadConfig() {
        super.loadConfig()
        configJson.optJSONObject("wv")?.let { webViewDetails = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
    }

    fun getWebViewConfig(): RefGenericConfigAdNetworksDetails = webViewDetails
}

/** An InMobi interstitial as its adapter follows it: the ad alone, its data read by no extractor. */
class InMobiInterstitialHandler(
    ad: Any?,
    activityClassNames: List<String>?,
    adInfo: AdInfo2,
    config: InMobiInterstitialConfig?,
    eventTracker: AdEventTracker?,
) : ServedAdWrapper(AdSdk.INMOBI, ad, activityClassNames, AdFormat.INTERSTITIAL, adInfo, null, eventTracker)
