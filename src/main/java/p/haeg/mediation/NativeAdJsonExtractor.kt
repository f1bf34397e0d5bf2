/*
 * Turns a Google Mobile Ads NativeAd into a JSONObject holding its text fields, icon URI and image
 * URIs, or returns JSON already held by ad metadata.
 */
package p.haeg.mediation

import com.google.android.gms.ads.nativead.NativeAd

import org.json.JSONObject

internal class NativeAdJsonExtractor : NativeAdExtractor {

    override fun extract(nativeAd: Any): JSONObject? {
        // The class check comes first, so the is-test on NativeAd runs only when that class is on
        // the classpath.
        if(SdkUtils.isClassAvailable("com.google.android.gms.ads.nativead.NativeAd") && nativeAd is NativeAd) {
            return nativeAdToJson(nativeAd)
        }
        return null
    }

    /**
     * nativeAd is ignored here; the result is null unless the metadata's data is a JSONObject.
     */
    override fun extract(nativeAd: Any, metaData: AdData2<*>?): JSONObject? {
        return (metaData?.getData() as? JSONObject)
    }

    private fun nativeAdToJson(ad: NativeAd): JSONObject? {
        return try {
            JSONObject().apply {
                // In org.json, put with a null value removes the key, so absent fields are left
                // out of the object.
                put("icon", ad.icon?.uri)
                put("advertiser", ad.advertiser)
                put("body", ad.body)
                put("callToActionText", ad.callToAction)
                put("headline", ad.headline)
                put("price", ad.price)
                put("starRating", ad.starRating)
                put("store", ad.store)
                // Images are keyed by their index, e.g. "0" and "1", alongside the named fields.
                ad.images.forEachIndexed { index, image ->
                    put(index.toString(), image.uri)
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and returns null rather than a partial object.
            ErrorLogger.log(e)
            null
        }
    }
}
