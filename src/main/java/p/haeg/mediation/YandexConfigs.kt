package p.haeg.mediation

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import org.json.JSONObject

/** Yandex interstitials: [details] is where the InterstitialAd sits in the mediator's ad ("obj"). */
class YandexInterstitialConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "interstitial") {
    val details: RefGenericConfigAdNetworksDetails get() = obj
}

/** The registry's Yandex interstitial entry, as the interstitial adapter names it. */
typealias YandexInterstitialManager = YandexInterstitialConfig

/** Yandex banners: where the BannerAdView sits in the mediator's ad ("obj") and its web view in it ("wv"). */
class YandexBannerConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "banner") {
    fun getRefDetails(): RefGenericConfigAdNetworksDetails = obj
    fun getAdNetworksDetails(): RefGenericConfigAdNetworksDetails = wv
}

/**
 * Yandex rewarded ads: [adDataDetails] finds the ad's response and its placement ("data"),
 * [vastDetails] the VAST text in a render item ("v_data").
 */
class YandexAdConfig(networkJson: JSONObject?) : AdNetworkConfig(networkJson, "rewarded") {
    val adDataDetails: RefStringConfigAdNetworksDetails get() = data
    val vastDetails: RefStringConfigAdNetworksDetails get() = vastData
}

/** The registry's Yandex rewarded entry, as the rewarded factory names it. */
typealias YandexRewardedAdapterData2 = YandexAdConfig

/** Whether an ad is a video, as the Yandex rewarded data names it. */
typealias AdMediaType = MediaType
