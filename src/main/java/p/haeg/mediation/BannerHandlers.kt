package p.haeg.mediation

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Reads which kind of creative a banner holds (BannerAdNetworkFactory's OpenWrap banner): from what
 * the banner view's getters return, a VAST document, MRAID markup, or not known.
 */
class BannerAdRequest(val adFormat: AdFormat) : AdData2<Any> {
    private var description: org.json.JSONObject? = null

    fun populateData(adView: WeakReference<Any?>) {
        description = adView.get()?.let { JsonHelper.describe(it) }
    }

    override fun getData(): Any? = description

    fun resolveResponseType(): AdResponseType {
        val values = description?.let { json -> json.keys().asSequence().map { json.opt(it).toString() } }.orEmpty()
        return when {
            values.any { it.contains("<VAST", ignoreCase = true) } -> AdResponseType.VAST
            values.any { it.contains("mraid", ignoreCase = true) } -> AdResponseType.MRAID
            else -> AdResponseType.UNKNOWN
        }
    }
}

/** An OpenWrap banner whose creative is not a VAST video (BannerAdNetworkFactory): followed by its view. */
internal class DefaultBannerAdapter(params: AdNetworkParams) : DefaultFlowAdapter(params)

/** A Vungle banner whose markup is JSON data (AdNetworkFactory2): followed by its view. */
internal class JsonAdNetwork(params: AdNetworkParams) : DefaultFlowAdapter(params)

/** A Vungle banner rendered by its script (MRAID) or of unknown markup (AdNetworkFactory2): followed by its view. */
internal class ScriptAdNetwork(params: AdNetworkParams) : DefaultFlowAdapter(params)

/** A Vungle interstitial that is not a video (InterstitialAdNetworkFactory): followed into Vungle's ad activity. */
internal class BasicInterstitialAdapter(params: AdNetworkParams) :
    BaseAdAdapter(params, AdNetworkConfig5(AdNetworkConfig5.Details(listOf("com.vungle.ads.internal.ui.VungleActivity")))) {

    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.adView)
    }
}
