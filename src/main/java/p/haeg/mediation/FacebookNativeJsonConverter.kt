package p.haeg.mediation

import com.facebook.ads.NativeAdBase as FacebookNativeAd
import org.json.JSONObject

/**
 * Reads an Audience Network native ad (NativeAd or NativeBannerAd) as JSON for the blocking rules:
 * its texts, advertiser, id and image links. Keys the ad lacks are left out.
 */
class FacebookNativeJsonConverter : NativeAdExtractor {

    override fun extract(obj: Any): JSONObject? {
        val ad = obj as? FacebookNativeAd ?: return null
        return JSONObject()
            .put("id", ad.id)
            .put("advertiser", ad.advertiserName)
            .put("headline", ad.adHeadline)
            .put("body", ad.adBodyText)
            .put("callToActionText", ad.adCallToAction)
            .put("socialContext", ad.adSocialContext)
            .put("linkDescription", ad.adLinkDescription)
            .put("sponsored", ad.sponsoredTranslation)
            .put("icon", ad.adIcon?.url)
            .put("cover", ad.adCoverImage?.url)
            .put("adChoicesLink", ad.adChoicesLinkUrl)
    }

    /** The JSON the network handler already read wins over reading the ad again. */
    override fun extract(obj: Any, adData2: AdData2<*>?): JSONObject? =
        adData2?.getData() as? JSONObject ?: extract(obj)
}
