/*
 * Reads the raw ad response out of a Yandex RewardedAd by reflection. It then takes a Base64 VAST
 * document from a matching render item, or keeps the whole response as JSON when none decodes.
 * loadFromRewardedAd feeds parseAdResponse, which sets the ad id, the content and the format.
 * getData, getAdConfig and isJsonFormat read that format to choose the content that applies.
 */
package p.haeg.mediation

import android.util.Base64
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.rewarded.RewardedAd
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class YandexRewardedAdapterData(private val adConfig: YandexAdConfig?) :
    AdMetaDataExtractor<Any>() {

    private var vastContent: String? = null
    private var jsonContent: JSONObject? = null
    private var adId = ""
    /**
     * Starts as VAST, so getData returns the still-null vastContent before any parse.
     */
    private var dataFormat = AdResponseType.VAST

    fun loadFromRewardedAd(adObject: WeakReference<Any>) {
        // Once VAST text is held, later calls skip the reflection.
        if (vastContent.isNullOrBlank() &&
            SdkUtils.isClassAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")
        ) {
            (adObject.get() as? RewardedAd)?.let { ad ->
                adConfig?.adDataDetails?.let { config ->
                    ReflectionUtils.findValue(
                        AdCacheType.YANDEX_REWARDED_DATA, ad, config.key, config.md
                    )?.let { info ->
                        info.value?.let { response ->
                            parseAdResponse(response, config)
                        }
                    }
                }
            }
        }
    }

    fun parseAdResponse(data: String, config: RefStringConfigAdNetworksDetails) {
        try {
            adConfig?.vastDetails?.let { shared ->

                val regArray = shared.reg?.split(":")
                // Each shared string holds two parts split on ':'; for example "a:b" gives outer
                // "a" and inner "b". A string without ':' makes get(1) throw, and the outer catch
                // logs it.
                val regOuter = regArray?.get(0) ?: ""
                val regInner = regArray?.get(1) ?: ""

                val rawArray = shared.rawCidRawData?.split(":")
                val rawOuter = rawArray?.get(0) ?: ""
                val rawInner = rawArray?.get(1) ?: ""

                // Path: the object under config.reg, then its array under config.key, then the
                // placement at index config.ml; for example, ml 2 picks the third entry. A missing
                // step leaves adId empty.
                val adsCyberRenderPlacements =
                    JSONObject(data).optJSONObject(config.reg)?.optJSONArray(config.key)
                val placement = adsCyberRenderPlacements?.optJSONObject(config.ml.toInt())
                adId = placement?.optString("id").orEmpty()

                placement?.optJSONArray(config.rawCidRawData)?.let { renderItems ->
                    for (idx in 0 until renderItems.length()) {
                        try {
                            renderItems.optJSONObject(idx)?.let { adData ->
                                if (adData.optString(rawOuter) == regOuter) {
                                    val cyberRender =
                                        adData.optJSONObject(rawInner)?.optJSONObject(regInner)
                                    var vast = cyberRender?.optString(shared.key)
                                    if (vast.isNullOrBlank()) {
                                        vast = adData.optJSONObject(rawInner)?.optJSONObject(regInner)
                                            ?.optString(shared.key)
                                    }
                                    // Returns only from this item's lambda, so the loop goes on to
                                    // the next item.
                                    if (vast.isNullOrBlank()) return@let
                                    // Invalid Base64 throws here, and the per-item catch logs it,
                                    // so one bad item does not stop the loop.
                                    val vastBytes = Base64.decode(vast, Base64.DEFAULT)
                                    vastContent = String(
                                        bytes = vastBytes,
                                        charset = StandardCharsets.UTF_8
                                    )
                                    dataFormat = AdResponseType.VAST
                                }
                            }
                        } catch (ex: Exception) {
                            ErrorLogger.log(ex)
                        }
                        // Checked after each item. While no VAST has decoded, the format is JSON
                        // and the whole response is parsed into jsonContent; a later match
                        // switches the format back to VAST.
                        if (vastContent == null) {
                            dataFormat = AdResponseType.JSON
                            jsonContent = JSONObject(data)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
        }
    }

    fun onDestroy() {

    }

    /**
     * Get the media type of the ad (image or video).
     * @return The media type of the ad.
     */
    override fun getAdSdk(): AdMediaType {
        return AdMediaType.VIDEO
    }

    /**
     * Get the ad id parsed from the ad response.
     */
    override fun getAdUnitId(): String? {
        return adId
    }

    /**
     * Get the [AdPlacementType] associated with the AdConfig for an ad.
     *
     * @return The [AdPlacementType] of the ad.
     */
    override fun getAdConfig(): AdPlacementType {
        return if (isJsonFormat()) AdPlacementType.REWARDED_AD_JSON else AdPlacementType.REWARDED_AD_VAST
    }

    override fun getData(): Any? {
        return if (dataFormat == AdResponseType.JSON) jsonContent else vastContent
    }

    override fun destroy() {
        // Clears the VAST text only; in JSON format, getData still returns jsonContent.
        vastContent = null
    }

    fun isJsonFormat(): Boolean {
        return dataFormat == AdResponseType.JSON
    }
}
