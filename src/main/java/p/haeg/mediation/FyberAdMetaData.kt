package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import java.lang.ref.WeakReference

/**
 * What a Fyber (DT Exchange) ad the mediator served is: its Inneractive ad spot, found inside the
 * loaded ad, tells the placement and whether the content is a video.
 */
class FyberAdMetaData(
    private val config: FyberInterstitialConfig?,
    val mediationSdk: AdSdk,
    val adFormat: AdFormat,
    val placement: Any?,
    private val cacheKeys: FyberCacheKeys,
) {
    var loadedAd: WeakReference<Any?> = WeakReference(null)

    /** The ad spot the loaded ad holds; null while none is found. */
    fun getAdSpot(): InneractiveAdSpot? =
        ObjectSearcher.findInstance(cacheKeys.adSpot, InneractiveAdSpot::class.java, loadedAd.get(), config?.spotConfig?.md)

    fun getSpotId(): String? = getAdSpot()?.requestedSpotId ?: placement?.toString()

    /** True when the spot's selected content is a full-screen video. */
    fun isVideo(): Boolean =
        getAdSpot()?.selectedUnitController?.selectedContentController is InneractiveFullscreenVideoContentController
}
