package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.lang.ref.WeakReference

/**
 * What a Fyber (DT Exchange) banner the mediator served is: the Inneractive ad spot found inside the
 * ad the banner loaded (at most the configured depth down) tells its spot id; the mediator's
 * placement stands for it until one is found. A refresh drops the loaded ad.
 */
class InneractiveSpotManager(
    private val config: FyberAdConfig?,
    val mediationSdk: AdSdk,
    val adFormat: AdFormat,
    private val placement: Any?,
    private val cacheKeys: FyberCacheKeys,
) : AdMetaData<InneractiveAdSpot> {

    private var loadedAd: WeakReference<Any?> = WeakReference(null)

    fun attach(ad: WeakReference<Any?>) {
        loadedAd = ad
    }

    /** The ad spot the loaded ad holds; null while none is found. */
    fun getAdSpot(): InneractiveAdSpot? =
        ObjectSearcher.findInstance(cacheKeys.adSpot, InneractiveAdSpot::class.java, loadedAd.get(), config?.getDepthConfig()?.md)

    fun getSpotId(): String? = getAdSpot()?.requestedSpotId

    fun getPlacement(): String? = getSpotId() ?: placement?.toString()

    /** An Inneractive spot is filled by DT Exchange (Fyber); null while no spot is found. */
    fun getSpotNetworkName(): String? = getAdSpot()?.let { AdSdk.FYBER.getName() }

    override fun getData(): Any? = getAdSpot()

    fun refresh() {
        loadedAd.clear()
    }

    override fun release() {
        loadedAd.clear()
    }
}
