/*
 * Wraps a native ad for its adapter. Both secondary constructors feed the private one, and its
 * init holds the ad through setAdReference with a WeakReference. The identity getters read the
 * mediator's AdInfo2 and fall back to NONE, or to NATIVE_AD for the placement type. release runs
 * the base class's release first, then clears that same adInfo.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * A native ad as its adapter follows it: the ad held weakly, its network and unit id from the
 * mediator's ad info, its placement type.
 */
class NativeAdWrapper private constructor(
    ad: Any?,
    breadcrumbs: List<String>?,
    private val adFormat: AdFormat,
    private val adInfo: AdInfo2?,
    private val placementType: AdPlacementType?,
    /** What the network's native ad needs besides (its view ids, its listener). */
    val extra: Any?,
    eventTracker: AdEventTracker?,
) : AbstractAdapter(breadcrumbs, eventTracker), AdWrapper {

    constructor(adObject: Any?, breadcrumbs: List<String>?, adFormat: AdFormat, mediatorExtraData: AdInfo2, viewIdProvider: Any?, eventBus: AdEventTracker?) :
        this(adObject, breadcrumbs, adFormat, mediatorExtraData, null, viewIdProvider, eventBus)

    /**
     * Here the ad itself is adInfo.ad and adListener fills extra. The other constructor passes a
     * null placement type, so getPlacementType answers NATIVE_AD for it.
     */
    constructor(adInfo: AdInfo2, adPlacementType: AdPlacementType?, adFormat: AdFormat, adListener: Any?, adNetwork: List<String>?, eventTracker: AdEventTracker?) :
        this(adInfo.ad, adNetwork, adFormat, adInfo, adPlacementType, adListener, eventTracker)

    init {
        setAdReference(WeakReference(ad))
    }

    /**
     * The network SDK in the ad info wins unless it is NONE; then adNetwork is used, else NONE.
     * For example, adNetworkSdk NONE with adNetwork MYTARGET gives MYTARGET, and a null adInfo
     * gives NONE.
     */
    override fun getAdSdk(): AdSdk = adInfo?.adNetworkSdk?.takeIf { it != AdSdk.NONE } ?: adInfo?.adNetwork ?: AdSdk.NONE

    override fun getMediationSdk(): AdSdk = adInfo?.mediatorSdk ?: AdSdk.NONE

    override fun getAdUnitId(): String? = adInfo?.adUnitId?.toString()

    override fun getCreativeId(): String? = adInfo?.creativeId

    override fun getPlacementType(): AdPlacementType? = placementType ?: AdPlacementType.NATIVE_AD

    override fun getFormatConfig(): AdFormatInfo = AdFormatInfo(adFormat)

    override fun onAdLoaded(ad: Any?) {
        // A null ad keeps the earlier reference instead of clearing it.
        ad?.let { setAdReference(WeakReference(it)) }
    }

    /**
     * Takes AbstractAdapter's implementation of isAdLoaded over any other supertype's.
     */
    override fun isAdLoaded(): Boolean = super<AbstractAdapter>.isAdLoaded()

    override fun release() {
        super.release()
        // The ad info was passed in from outside, so clearing it here affects every holder of the
        // same object.
        adInfo?.clear()
    }
}
