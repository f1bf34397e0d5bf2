/*
 * Reads creative data from a shown ad object and keeps it for the base data adapter's getters.
 * parseAdView finds the ad's internal advertisement and classifies it: video ads get JSON built
 * from template values, native ads get JSON from the native ad's text, and the rest get MRAID HTML
 * from the ad's arguments. The getters only return what parsing stored, and destroy drops the
 * HTML, JSON and advertisement.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.AdInternal
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class VungleAdMarkup(
    private val adFormat: AdFormat,
) : BaseDataAdapter<Any>() {

    private var html: String? = null
    private var data: JSONObject? = null
    private var mediaType = MediaType.UNKNOWN
    private var creativeId: String = ""
    private var adUnitId: String? = null
    private var renderer = AdResponseType.UNKNOWN
    private var advertisement: wd.b_2? = null

    override fun parseAdView(adView: WeakReference<Any>) {
        // Parsing repeats on each call until a non-blank creative id is stored; a view that is not
        // a BaseAd leaves it empty and is parsed again next time.
        if (creativeId.isBlank() && SdkUtils.isClassAvailable("com.vungle.ads.BaseAd")) {
            adView.get()?.let {
                try {
                    val baseAd = it as? BaseAd
                    creativeId = baseAd?.creativeId ?: ""
                    if (SdkUtils.isClassAvailable("com.vungle.ads.internal.AdInternal")) {
                        // A null lookup result sets advertisement to null, and every later step
                        // then yields null or defaults.
                        val ad = ObjectSearcher.findInstance(
                            AdCacheType.VUNGLE_INTERNAL_AD_OBJECT,
                            AdInternal::class.java,
                            baseAd,
                            1
                        )
                        advertisement = ad?.advertisement
                    }
                    adUnitId = advertisement?.adUnit()?.id
                    // A non-blank stream URL in the template marks the ad as a video ad
                    val videoUrl: String? = advertisement?.adUnit()?.templateSettings?.normalReplacements?.get("ORIGINAL_VIDEO_URL")?.takeUnless { url -> url.isBlank() }
                        ?: advertisement?.adUnit()?.templateSettings?.normalReplacements?.get("MAIN_STREAM")?.takeUnless { url -> url.isBlank() }
                    // ORIGINAL_VIDEO_URL is preferred and a blank one falls back to MAIN_STREAM;
                    // only when both are missing or blank is the ad NORMAL.
                    mediaType = if (videoUrl != null) {
                        MediaType.VIDEO
                    } else {
                        MediaType.NORMAL
                    }
                    if (mediaType == MediaType.VIDEO) {
                        buildVideoData(advertisement, videoUrl)
                        renderer = AdResponseType.JSON
                        // Full-screen video ads stop with JSON data only; other video formats
                        // continue, so a video banner that is not native ends as MRAID while
                        // keeping the video JSON.
                        if (adFormat.isFullScreenFormat()) {
                            return
                        }
                    }
                    val isNativeAd =
                        SdkUtils.isClassAvailable("com.vungle.ads.NativeAd") && adView.get() is NativeAd
                    // Either the requested format or the view's actual type makes the ad native.
                    if ((adFormat == AdFormat.NATIVE) || isNativeAd) {
                        renderer = AdResponseType.JSON
                        buildNativeData(adView.get(), advertisement)
                    } else {
                        renderer = AdResponseType.MRAID
                        extractHtml(advertisement)
                    }
                } catch (error: Exception) {
                    // Failures are logged and swallowed, so fields set before the error keep their
                    // values.
                    error.log()
                }
            }
        }
    }

    private fun buildVideoData(ad: wd.b_2?, videoUrl: String?) {
        // Landing page falls back from the CTA URL to the deeplink to a store URL built from
        // APP_STORE_ID, skipping blank values at each step.
        ad?.adUnit()?.let { adUnit ->
            val landingPage = (adUnit.templateSettings?.normalReplacements?.get("CTA_BUTTON_URL")?.takeUnless { it.isBlank() }
                ?: adUnit.deeplinkUrl)?.takeUnless { it.isBlank() }
                ?: NetworkUtils.getStoreUrl(adUnit.templateSettings?.normalReplacements?.get("APP_STORE_ID"))
            // APP_ICON's URL is preferred, falling back to EC_IMAGE's.
            val imageUrl = adUnit.templateSettings?.cacheableReplacements?.let {
                it["APP_ICON"]?.url ?: it["EC_IMAGE"]?.url
            }
            // Tracker URLs from every tpat entry are flattened into one array, dropping their
            // keys.
            val trackers = JSONArray().also { jsonArray ->
                adUnit.tpat?.values
                    ?.flatten()
                    ?.forEach { tracker -> jsonArray.put(tracker) }
            }
            val description = adUnit.templateSettings?.normalReplacements?.get("APP_LONG_DESCRIPTION")
            // JSONObject.put with a null value removes the key, so missing values are simply
            // absent.
            data = JSONObject().apply {
                put("landingPage", landingPage)
                put("videoUrl", videoUrl)
                put("iconUrl", imageUrl)
                put("description", description)
                put("trackers", trackers)
            }
        }
    }

    private fun extractHtml(ad: wd.b_2?) {
        ad?.let {
            // A case-sensitive "true" flag means EC_HTML is decompressed; otherwise ADM_HTML is
            // decoded, and a blank or missing one leaves html unchanged.
            if (it.getMRAIDArgsInMap()["EC_HTML_COMPRESS"].equals("true", ignoreCase = false)) {
                html = SdkUtils.decompressHtml(it.getMRAIDArgsInMap()["EC_HTML"])
            } else {
                val admHtml = it.getMRAIDArgsInMap()["ADM_HTML"]
                if (!admHtml.isNullOrBlank()) {
                    html = SdkUtils.decodeHtml(admHtml)
                }
            }
        }
    }

    private fun buildNativeData(nativeAd: Any?, ad: wd.b_2?) {
        // Only APP_ICON is used here, with no fallback, and image_link is added only when present.
        val imageUrl = ad?.adUnit()?.templateSettings?.cacheableReplacements?.get("APP_ICON")?.url
        (nativeAd as? NativeAd)?.let {
            val jsonObject = JSONObject()
            // No store URL fallback here, so a missing landing page is left out of the JSON.
            val landingPage = ad?.adUnit()?.templateSettings?.normalReplacements?.get("CTA_BUTTON_URL")?.takeUnless { url -> url.isBlank() }
                ?: ad?.adUnit()?.deeplinkUrl

            jsonObject.put("landingPage", landingPage)
            jsonObject.put("description", it.adBodyText)
            jsonObject.put("title", it.adTitle)

            imageUrl?.let { imageLink ->
                jsonObject.put("image_link", imageLink)
            }
            data = jsonObject
        }
    }

    override fun clearResources() {
    }

    /**
     * Stays UNKNOWN until parsing gets far enough to classify the ad.
     */
    override fun getFormat(): AdResponseType {
        return renderer
    }

    override fun getAdSdk(): MediaType {
        return mediaType
    }

    /**
     * Returns the creative id; the ad unit id comes from getAdUnitId2.
     */
    override fun getAdUnitId(): String {
        return creativeId
    }

    override fun getAdConfig(): AdPlacementType? {
        // Banners count as native only when parsing chose JSON, which for a banner happens when
        // the view is a NativeAd; MRAID banners and other formats give null.
        val placementType = when (adFormat) {
            AdFormat.INTERSTITIAL -> AdPlacementType.INTERSTITIAL_AD_JSON
            AdFormat.REWARDED -> AdPlacementType.REWARDED_AD_JSON
            AdFormat.NATIVE -> AdPlacementType.NATIVE_AD
            AdFormat.BANNER -> if (renderer == AdResponseType.JSON) {
                AdPlacementType.NATIVE_AD
            } else {
                null
            }

            else -> null
        }
        return placementType
    }

    override fun getHtml(): String? = html

    /**
     * Media type, renderer and ids are kept, so getters still report them, and the stored creative
     * id stops parseAdView from running again.
     */
    override fun destroy() {
        html = null
        data = null
        advertisement = null
    }

    override fun getData(): JSONObject? = data

    fun getAdUnitId2(): String? {
        return adUnitId
    }

    fun isVideo() = mediaType == MediaType.VIDEO

}
