package p.haeg.mediation

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAd
import org.json.JSONObject

/**
 * Turns an AppLovin native ad (a MAX ad's native ad, or the native ad itself) into JSON: its texts,
 * its icon and main image addresses and its rating; fields the ad lacks are left out. Any other
 * object gives null.
 */
class AppLovinNativeJsonConverter : NativeAdExtractor {

    override fun extract(obj: Any): JSONObject? {
        val nativeAd = (obj as? MaxAd)?.nativeAd ?: obj as? MaxNativeAd ?: return null
        return JSONObject().apply {
            put("headline", nativeAd.title)
            put("advertiser", nativeAd.advertiser)
            put("body", nativeAd.body)
            put("callToActionText", nativeAd.callToAction)
            put("icon", nativeAd.icon?.uri?.toString())
            put("image", nativeAd.mainImage?.uri?.toString())
            put("starRating", nativeAd.starRating)
        }
    }

    /** The holder's data when it already is the ad's JSON; else null. */
    override fun extract(obj: Any, adData2: AdData2<*>?): JSONObject? = adData2?.getData() as? JSONObject
}
