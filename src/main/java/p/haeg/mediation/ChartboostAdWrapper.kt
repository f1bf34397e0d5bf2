package p.haeg.mediation

import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * What the SDK reads of a served Chartboost ad: its data, found in the ad as [config]'s "data"
 * section says (read once, on first ask), and what that data tells: JSON (an ad response with its
 * creative, click and advertiser) or markup. The factories choose the ad's adapter by it.
 */
class ChartboostAdWrapper(private val config: AdNetworkConfig?) : AbstractAdAdapter2<Any>() {

    private var adRef: WeakReference<Any>? = null
    private var read = false
    private var data: String? = null
    private var json: JSONObject? = null

    fun setAdRef(ref: WeakReference<Any>) {
        adRef = ref
        read = false
    }

    fun setAd(ref: WeakReference<Any>) = setAdRef(ref)

    /** The ad is handed over and its data read now. */
    fun extract(ref: WeakReference<Any>) {
        setAdRef(ref)
        collectData()
    }

    override fun populateData(adReference: WeakReference<Any>) = extract(adReference)

    /** Reads the ad's data; what was read before stays when the ad now referenced (its activity) holds none. */
    fun collectData() {
        read = true
        val section = config?.data
        val found = adRef?.get()?.let { ReflectionUtils.findValue(it, section?.key, section?.md)?.value?.toString() } ?: return
        data = found
        json = found.trim().takeIf { it.startsWith("{") }?.let { runCatching { JSONObject(it) }.getOrNull() }
    }

    private fun json(): JSONObject? {
        if (!read) collectData()
        return json
    }

    private fun markup(): String? {
        if (!read) collectData()
        return data?.takeIf { it.isNotBlank() }
    }

    /** The ad's data is markup, not JSON. */
    fun isVariantA(): Boolean = json() == null && markup() != null

    /** The ad's data is a JSON response, which the interstitial adapter reads. */
    fun isInterstitialVariant(): Boolean = json() != null

    fun isRewarded(): Boolean = adClassName().contains("Rewarded")

    fun isInterstitial(): Boolean = adClassName().contains("Interstitial")

    private fun adClassName(): String = adRef?.get()?.javaClass?.simpleName ?: ""

    override fun getData(): Any? = json()

    override fun getPayload(): String = markup() ?: ""

    fun getAdContentType(): AdContentType = when {
        json() != null -> AdContentType.JSON
        markup()?.contains("<VAST") == true -> AdContentType.VAST
        markup() != null -> AdContentType.HTML
        else -> AdContentType.UNKNOWN
    }

    override fun getDataKind(): AdDataKind = when (getAdContentType()) {
        AdContentType.JSON -> if (isRewarded()) AdDataKind.REWARDED_AD_JSON else AdDataKind.INTERSTITIAL_AD_JSON
        AdContentType.VAST -> if (isRewarded()) AdDataKind.REWARDED_AD_VAST else AdDataKind.INTERSTITIAL_VAST
        AdContentType.HTML -> if (isRewarded()) AdDataKind.REWARDED_AD_HTML else AdDataKind.UNKNOWN
        AdContentType.UNKNOWN -> AdDataKind.UNKNOWN
    }

    override fun getCreativeId(): String? = json()?.optString("creative_id")?.takeIf { it.isNotEmpty() }

    fun getClickUrl(): String? = json()?.optString("click_url")?.takeIf { it.isNotEmpty() }

    fun getAdvertiserInfo(): String? = json()?.optString("advertiser")?.takeIf { it.isNotEmpty() }

    fun getExtraInfo(): String? = json()?.optString("ad_id")?.takeIf { it.isNotEmpty() }

    /** The creative's markup: the JSON's "markup", or the data itself when it is markup. */
    fun getAdMarkup(): String? = json()?.optString("markup")?.takeIf { it.isNotEmpty() } ?: markup()?.takeIf { json() == null }

    override fun release() = destroy()

    override fun destroy() {
        adRef = null
        data = null
        json = null
        read = false
    }
}
