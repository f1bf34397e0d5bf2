package p.haeg.mediation

import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * AppLovin's metadata of a served ad: the loaded ad described from its own getters (the description
 * the blocking rules read), and the values its data holders ask for taken from it. The loaded ad is
 * held weakly; the description is read again when the network's configuration changes.
 */
class AppLovinAdMetaData : AdMetaData<Any> {

    private var loadedAd: WeakReference<Any?>? = null
    private var description: JSONObject? = null

    fun setLoadedAd(ad: WeakReference<Any?>?) {
        loadedAd = ad
        collectData()
    }

    /** Reads the loaded ad now; nothing while none is held. */
    fun collectData() {
        description = loadedAd?.get()?.let { JsonHelper.describe(it) }
    }

    fun onConfigUpdated() = collectData()

    override fun getData(): Any? = description

    override fun getDataKind(): AdDataKind = if (description != null) AdDataKind.INTERSTITIAL_AD_JSON else AdDataKind.UNKNOWN

    fun getAdState(): AdState = if (loadedAd?.get() != null) AdState.LOADED else AdState.UNKNOWN

    fun getAdContentType(): AdContentType = if (description != null) AdContentType.JSON else AdContentType.UNKNOWN

    fun getCreativeId(): String? = value("creativeId")

    fun getClickUrl(): String? = value("clickUrl")

    fun getAdMarkup(): String? = value("adMarkup")

    fun getAdDataContent(): String? = description?.toString()

    /** The network or DSP that bought the impression, as the ad names it. */
    fun getAdvertiserData(): String? = value("dspName") ?: value("networkName")

    override fun release() {
        loadedAd?.clear()
        loadedAd = null
        description = null
    }

    private fun value(key: String): String? = description?.optString(key)?.takeIf { it.isNotEmpty() }
}
