package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * What a banner network adapter reads of its banner: the banner (held weakly), its unit and creative
 * ids as the mediator handed them, and the data the banner's extractor ([adData]) read out of it.
 * A banner still pending is not loaded until the network's load arrives.
 */
class BannerLoader(
    adObject: Any?,
    private val adInfo: AdInfo2,
    private var pending: Boolean,
    val adData: AdData2<Any>?,
) : AdNetworkDataContainer {

    private var adRef = WeakReference(adObject)

    /** The placement the banner's data says it is (the JSON extractors' ad config); none before it is read. */
    fun getPlacementType(): AdPlacementType? = (adData as? AdMetaDataExtractor<*>)?.getAdConfig()

    override fun getAdNetworkSdk(): AdSdk = adInfo.adNetworkSdk.takeIf { it != AdSdk.NONE } ?: adInfo.adNetwork

    override fun getAdUnitId(): String? = adInfo.adUnitId

    override fun getCreativeId(webView: Any?): String? = adInfo.creativeId

    override fun isAdLoaded(): Boolean = !pending && adRef.get() != null

    override fun onAdLoaded(ad: Any?) {
        pending = false
        if (ad != null) adRef = WeakReference(ad)
    }

    override fun release() {
        adRef.clear()
    }
}
