package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Reads which kind of creative an ad holds (BannerAdNetworkFactory's OpenWrap banner,
 * RewardedAdapterFactory's OpenWrap rewarded ad, the Unity ads AdNetworkRouter reads): from what the
 * ad's getters return, a VAST document, MRAID markup, or not known; the description is the data.
 */
open class BannerAdRequest(val adFormat: AdFormat) : BaseDataAdapter<Any>() {
    private var description: org.json.JSONObject? = null

    fun populateData(adView: WeakReference<Any?>) {
        description = adView.get()?.let { JsonHelper.describe(it) }
    }

    override fun getData(): org.json.JSONObject? = description

    override fun parseAdView(adView: WeakReference<Any>) {
        populateData(WeakReference<Any?>(adView.get()))
    }

    override fun getFormat(): AdResponseType = resolveResponseType()

    override fun getAdSdk(): MediaType = if (getFormat() == AdResponseType.VAST) MediaType.VIDEO else MediaType.UNKNOWN

    override fun getAdUnitId(): String = description?.optString("adUnitId").orEmpty()

    override fun getAdConfig(): AdPlacementType? = null

    override fun getHtml(): String? = null

    override fun clearResources() {
        populateData(WeakReference<Any?>(null))
    }

    override fun destroy() = clearResources()

    fun resolveResponseType(): AdResponseType {
        val values = description?.let { json -> json.keys().asSequence().map { json.opt(it).toString() }.toList() }.orEmpty()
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

/**
 * The data reader of an AdMob banner that is not a pending native ad (AdNetworkHandlerFactory): the
 * banner's description, whose creative (VAST, MRAID or not known) BannerAdRequest reads.
 */
class DefaultMediatorAdapter(private val mediatorSdk: AdSdk) : AdMetaDataExtractor<Any>() {
    private val request = BannerAdRequest(AdFormat.BANNER)

    override fun populateData(adReference: WeakReference<Any>) {
        request.populateData(WeakReference<Any?>(adReference.get()))
    }

    override fun getData(): Any? = request.getData()

    override fun getResponseType(): AdResponseType = request.resolveResponseType()

    override fun getNetworkName(): String = mediatorSdk.name

    override fun destroy() {
        request.populateData(WeakReference<Any?>(null))
    }
}

/** An AdMob banner whose data is not JSON (AdNetworkHandlerFactory): followed by its view. */
internal class DefaultAdNetworkHandler(params: AdNetworkParams) : DefaultFlowAdapter(params)

/** An OpenWrap rewarded ad whose creative is a VAST video (RewardedAdapterFactory): followed with its player. */
internal typealias RewardedVastAdapter = RewardedAdNetwork

/** An OpenWrap rewarded ad whose creative is display markup or not known (RewardedAdapterFactory). */
internal typealias RewardedDisplayAdapter = OpenWrapRewardedAdapter
