package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Reads a Pangle full-screen ad's JSON out of the ad: the field [PangleFormatConfig.data] names
 * (cached under [dataCacheType]), else the alternative field [PangleFormatConfig.vastData] names
 * (under [alternativeCacheType]). The data stays until [destroy].
 */
class PangleAdDataConfig(
    private val config: PangleFormatConfig,
    private val dataCacheType: AdCacheType,
    private val alternativeCacheType: AdCacheType,
    private val adFormat: AdFormat,
) : AdMetaDataExtractor<Any>() {

    private var data: JSONObject? = null

    override fun populateData(adReference: WeakReference<Any>) {
        val ad = adReference.get() ?: return
        val text = read(dataCacheType, ad, config.data.key, config.data.md)
            ?: read(alternativeCacheType, ad, config.vastData.key, config.vastData.md)
        data = text?.let { runCatching { JSONObject(it) }.getOrNull() }
    }

    private fun read(cacheType: AdCacheType, ad: Any, key: String?, md: Int?): String? =
        ReflectionUtils.findValue(cacheType, ad, key, md)?.value?.takeIf { it.isNotBlank() }

    override fun getData(): Any? = data

    override fun getDataKind(): AdDataKind =
        if (adFormat == AdFormat.REWARDED) AdDataKind.REWARDED_AD_JSON else AdDataKind.INTERSTITIAL_AD_JSON

    override fun destroy() {
        data = null
    }
}
