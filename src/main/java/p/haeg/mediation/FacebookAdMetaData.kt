package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.facebook.ads.InterstitialAd
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * What a Facebook Audience Network ad the mediator loaded holds: its JSON data and creative id,
 * found inside the loaded ad under [cacheType] as deep as the format's configuration says, and
 * the state the ad reports.
 */
class FacebookAdMetaData(
    val mediationSdk: AdSdk,
    val adFormat: AdFormat,
    private val cacheType: AdCacheType,
) : AdMetaData<Any> {

    var loadedAd: WeakReference<Any?> = WeakReference(null)

    private var config = loadConfig()

    private fun loadConfig() = AdRegistry.getInstance().getConfig(AdSdk.FACEBOOK, adFormat) as? FacebookInterstitialConfig

    fun onConfigUpdated() {
        config = loadConfig()
    }

    override fun getData(): JSONObject? =
        AdFactory.findAdObject(cacheType, JSONObject::class.java, loadedAd.get(), config?.dataConfig?.md)

    override fun getDataKind(): AdDataKind =
        if (adFormat == AdFormat.REWARDED) AdDataKind.REWARDED_AD_JSON else AdDataKind.INTERSTITIAL_AD_JSON

    fun getCreativeId(): String? =
        ReflectionUtils.findValue(cacheType, loadedAd.get(), "creativeId", config?.dataConfig?.md)?.value

    /** The ad's JSON data as text; null while none is found. */
    fun getAdditionalData(): String? = getData()?.toString()

    fun getAdState(): AdState {
        val ad = loadedAd.get() ?: return AdState.UNKNOWN
        return when {
            ad !is InterstitialAd -> AdState.LOADED
            ad.isAdInvalidated -> AdState.CLOSED
            ad.isAdLoaded -> AdState.LOADED
            else -> AdState.UNKNOWN
        }
    }

    override fun release() {
        loadedAd.clear()
    }
}
