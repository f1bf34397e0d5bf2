/*
 * Extracts ad metadata from a weakly held ad object by building a JSON description through
 * JsonBuilder with the reflection settings from the config holder. It caches both the JSON text
 * and the creative id found under info.metadata, and the later getters return those cached values.
 * destroy drops the JSON text, so the next populateData rebuilds it.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

import java.lang.ref.WeakReference

internal class AdDataCache(
    private val reflectionId: AdCacheType,
    private val config: AdConfigHolder
) :
    AdMetaDataExtractor<Any>() {
    private var cachedData: String? = null
    private var isVideo: Boolean = false
    private var creativeId: String = ""

    override fun populateData(adView: WeakReference<Any>) {
        adView.get()?.let {
            // Building runs only while the creative id is blank or no JSON is cached, so repeated
            // calls do no work once both are set; a JSON without a creative id is rebuilt on every
            // call.
            if (creativeId.isBlank() || cachedData == null) {
                JsonBuilder.build(
                    reflectionId = reflectionId,
                    adObject = it,
                    config = config.getRefConfig().getMe(),
                    keys = config.getRefConfig().getKeys(),
                    fqn = config.getRefConfig()
                        .getActualMd(
                            AdSdk.ADCOLONY,
                            AdFormat.REWARDED
                        )
                )?.let { json ->
                    cachedData = json.toString()
                    json.optJSONObject("info")?.let { info ->
                        info.optJSONObject("metadata")?.let { importantData ->
                            creativeId = importantData.optString("raw_ad_creative_id", "")
                        }
                    }
                }

            }
        }

    }

    override fun reset() {
    }

    override fun getAdConfig(): AdPlacementType? = null

    override fun getAdUnitId(): String {
        return creativeId
    }

    override fun getAdSdk(): MediaType {
        return if (isVideo) {
            MediaType.VIDEO
        } else {
            MediaType.NORMAL
        }
    }

    override fun getData(): String? {
        return cachedData
    }

    override fun destroy() {
        cachedData = null
    }
}
