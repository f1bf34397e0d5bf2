package p.haeg.mediation

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.appharbr.sdk.engine.listeners.AHListener
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

/**
 * Holds the per-ad state that the handlers share. The ad view is held only weakly, so these params
 * never keep it alive.
 */
class AdNetworkParams(
    val adNetwork: AdTracker?,
    val mediatorExtraData: AdInfo2,
    adView: Any?,
    val eventBus: AdEventTracker,
    val listener: AHListener? = null,
    val verificationListener: AdEventListener? = null,
    val inAppBidding: InAppBidding? = null,
) {

    var adObject: Any? = null
    var bannerAd: AdData2<*>? = null
    var containerView : ViewGroup? = null
    var isLoaded: Boolean = false
    var isPending: Boolean = false
    var isClicked: Boolean = false
    var adUnitId: String = ""
    /** What a network handler found of the ad besides its object (a LevelPlay ad unit id or server data). */
    var data: Any? = null
    /** The payload a network handed back for the next try of the ad (a native ad's fallback). */
    var payload: String? = null
    val scope: CoroutineScope = CoroutineScopeProvider.mainScope
    private var adRef: WeakReference<Any?> = WeakReference(adView)
    /**
     * This is null once the view has been collected or after release.
     */
    var adView: Any?
        get() = adRef.get()
        set(value) {
            adRef = WeakReference(value)
        }

    /** The factories' data reader of the ad (its markup, its response type): the adapters read it as [bannerAd]. */
    fun setAdRef(adData: Any?) {
        bannerAd = adData as? AdData2<*>
    }

    fun getAdInfo(): AdInfo2 = mediatorExtraData

    /** The event bus, the mediator's ad info and the ad, as the adapters written against the other base name them. */
    fun getSdk(): AdEventTracker = eventBus

    fun getMediationInfo(): AdInfo2 = mediatorExtraData

    fun getAdInstance(): Any? = adView

    /** The factories' data reader of the ad, as the banner adapters name it. */
    val metaDataExtractor: AdData2<*>?
        get() = bannerAd
    /** The factories' reader set by [setAdRef], as the network's metadata of the ad. */
    fun getAdRef(): AdMetaData<*>? = bannerAd as? AdMetaData<*>

    /** The mediator that handed the ad over, and its version, as a report names them. */
    fun getMediationType(): AdSdk = mediatorExtraData.mediatorSdk

    fun getMediationVersion(): String? = mediatorExtraData.mediatorVersion

    fun hasInAppBidding(): Boolean = inAppBidding != null

    /** The ad came through in-app bidding rather than the mediator's own waterfall. */
    fun isAlternativeFlow(): Boolean = hasInAppBidding()

    /** Reports what the check of the ad found to its info and to the publisher's listener. */
    val adStateListener: AdStateListener by lazy { AdStateListener(mediatorExtraData, listener) }

    /** The mediator's extras for the ad, passed on with a report. */
    fun getExtraData(): Map<*, *>? = mediatorExtraData.extras

    /**
     * Cancelling the scope stops any work launched in it, and the ad view reads null afterwards.
     */
    fun release() {
        mediatorExtraData.clear()
        adRef.clear()
        verificationListener?.release()
        bannerAd = null
        CoroutineScopeProvider.cancelScope(scope)
    }

    companion object {
        /**
         * A placeholder with no SDK, a plain Any as the ad object and the banner format.
         */
        fun createEmpty(): AdNetworkParams =
            AdNetworkParams(
                adNetwork = AdTracker(),
                mediatorExtraData = AdInfo2(
                    AdSdk.NONE, Any(), AdFormat.BANNER
                ),
                adView = null,
                eventBus = AdEventTracker(CoroutineScopeProvider.mainScope)
            )
    }
}
