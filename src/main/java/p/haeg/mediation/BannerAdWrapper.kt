package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * BaseAdWrapper under the names the banner wrappers (the Prebid banner's BannerAdapter and the
 * banner embedded in it) call: the banner view's slot, its load request and the network handler
 * that follows the banner once the wrapper registered it.
 */
internal abstract class BannerAdWrapper<T>(params: MediationParams) : BaseAdWrapper<T>(params) {

    /** The network's handler of the registered banner (AdapterFactory2's banner row); none until one is. */
    var baseAdapter: AdNetworkHandler? = null

    /** The publisher's banner view. */
    val adViewRef: WeakReference<T> get() = adRef

    /** The adapter that follows the served banner. */
    var adAdapter: AdAdapter?
        get() = loadedAd
        set(value) {
            loadedAd = value
        }

    /** A banner was loaded into the view; [adObj] is what the network handed over. */
    open fun onBannerLoaded(adObj: Any?) {}

    /** Looks up the publisher's listener on the banner view, for the wrapper's listener to call on. */
    open fun findAdListener() {}

    /** The publisher's listener is found, then the wrapper's own goes on the view in its place. */
    fun setupAdListeners() {
        findAdListener()
        attachFullScreenCallback()
    }

    /** A new banner comes into the view: the last one's check and handler no longer apply. */
    fun postInit() {
        resetDisplayed()
    }

    /** The load of [view] under [adUnitId], as buildAdInfo names it. */
    fun createBannerAdRequest(view: T, adUnitId: String?, extra: Any?): BannerLoadRequest =
        BannerLoadRequest(buildAdInfo(view, adUnitId, extra) ?: AdInfo2(AdSdk.NONE, Any(), AdFormat.BANNER, adUnitId))

    /**
     * The banner is checked, and handed to its network's handler: AdapterFactory2's banner row of the
     * network, with the request's extra data (the banner's size) on its params.
     */
    fun registerAd(view: T, request: BannerLoadRequest, sdkName: String?) {
        adRef = WeakReference(view)
        postEvent(view, request.adInfo, sdkName)
        val networkParams = AdNetworkParams(adTracker, request.adInfo, view, eventBus, params.publisherEvents)
        networkParams.data = request.extraData
        baseAdapter = when (request.adInfo.adNetwork) {
            AdSdk.PREBID -> AdResultWrapper(PrebidBannerAdapterFactory().create(networkParams))
            else -> adRequest?.getAdapter()?.let { AdResultWrapper(it) }
        }
    }

    /** True when there is no handler to hand the banner to. */
    fun isAdapterHandled(handler: AdNetworkHandler?, format: AdFormat): Boolean = handler == null

    override fun release() {
        super.release()
        baseAdapter = null
    }
}

/** A banner's load: its info, and what the wrapper found of it besides (its size). */
class BannerLoadRequest(val adInfo: AdInfo2) {
    var extraData: Any? = null
        private set

    fun setExtraData(data: Any?) {
        extraData = data
    }
}

/** The adapters call a displayed banner's show by this name. */
fun AdAdapter.onAdDisplayed(view: Any?) = onAdShown(view)

/** The banner's format and size (width, height in dp) as the Prebid banner wrapper records it. */
typealias RecordingsAdapter = AdFormatInfo

/**
 * The banner embedded in a Prebid banner that Prebid did not render (the primary ad server's
 * banner): checked and followed as the ad server's banner in the Prebid view's slot.
 */
internal class EmbeddedBannerAdapter(params: MediationParams) : BannerAdWrapper<Any>(params) {

    override fun buildAdInfo(hostAd: Any?, imp: String?, loadedAd: Any?): AdInfo2 =
        AdInfo2(AdSdk.GAM, hostAd ?: Any(), AdFormat.BANNER, imp ?: adUnitId)

    override fun onBannerLoaded(adObj: Any?) {
        adObj ?: return
        postInit()
        registerAd(adObj, createBannerAdRequest(adObj, adUnitId, null), "EmbeddedBannerAdapter")
        if (!isAdapterHandled(baseAdapter, AdFormat.BANNER)) {
            adAdapter = baseAdapter?.getAdAdapter()
            adAdapter?.onAdLoaded(adObj)
        }
    }
}

/** Checks that the SDK was set up before a network's ad reaches it; logs when it was not. */
object AdSdkGuard {
    fun check() {
        if (com.appharbr.sdk.engine.AppHarbr.getContext() == null) {
            ErrorLogger.log("An ad was loaded before AppHarbr.initialize")
        }
    }
}

/** What the SDK found missing in the publisher's set-up. */
enum class ErrorType {
    MISSING_AD_LISTENER
}

/** Reports a missing piece of the publisher's set-up ([name], a class name) to the SDK's log. */
object ErrorReporter {
    fun report(type: ErrorType, name: String, message: String) {
        ErrorLogger.log("$type ($name): $message")
    }
}
