package p.haeg.mediation

import com.vungle.ads.NativeAd
import org.json.JSONObject

/**
 * Copies a Vungle NativeAd's text fields and star rating into JSON. The result is null when the
 * Vungle class is absent and an empty object when the ad is not a NativeAd. Cached JSON comes
 * straight from the metadata.
 */
class VungleNativeAdDataExtractor : NativeAdDataExtractor {

    override fun getNativeAdJson(adObject: Any): JSONObject? {
        return if (SdkUtils.isClassAvailable("com.vungle.ads.NativeAd")) {
            JSONObject().apply {
                (adObject as? NativeAd)?.let {
                    put("description", it.getAdBodyText())
                    put("title", it.getAdTitle())
                    put("action_text", it.getAdCallToActionText())
                    put("ad_start_rating", it.getAdStarRating())
                    put("sponsored_text", it.getAdSponsoredText())
                }
            }
        } else {
            null
        }
    }

    override fun getCachedJson(adObject: Any, adMetaData: AdMetaData<*>?): JSONObject? {
        // Null unless the metadata's data is a JSONObject.
        return adMetaData?.getData() as? JSONObject
    }
}
