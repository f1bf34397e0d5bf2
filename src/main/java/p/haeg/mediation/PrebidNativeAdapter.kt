package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.PrebidNativeAd
import org.prebid.mobile.PrebidNativeAdListener
import java.lang.ref.WeakReference

/**
 * AdapterFactory3's PREBID_NATIVE wrapper: the listener the publisher hands Prebid's native request
 * is this wrapper's, which checks the native ad Prebid won before the publisher's own
 * PrebidNativeAdListener (when it is one) hears of it.
 */
internal class PrebidNativeAdapter(
    mediationParams: MediationParams
) : BaseAdWrapper<PrebidNativeAd>(mediationParams) {

    private val publisherListener = mediationParams.adListener as? PrebidNativeAdListener

    init {
        prepare()
    }

    private val internalListener = object : PrebidNativeAdListener {
        override fun onPrebidNativeLoaded(ad: PrebidNativeAd) {
            reloadAd()
            adRef = WeakReference(ad)
            postEvent(ad, buildAdInfo(ad, null, null), "PrebidNativeAdapter")
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(ad)
            publisherListener?.onPrebidNativeLoaded(ad)
        }

        override fun onPrebidNativeNotFound() {
            publisherListener?.onPrebidNativeNotFound()
        }

        override fun onPrebidNativeNotValid() {
            publisherListener?.onPrebidNativeNotValid()
        }
    }

    /** The ad unit is the one the publisher named in the params. */
    override fun buildAdInfo(ad: PrebidNativeAd?, adUnit: String?, data: Any?): AdInfo2 {
        return AdInfo2(AdSdk.PREBID, ad ?: Any(), AdFormat.NATIVE, adUnitId)
    }

    override fun getLoadCallback(): PrebidNativeAdListener = internalListener

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}
}
