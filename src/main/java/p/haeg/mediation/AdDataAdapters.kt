package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * Holds, for the handler AdNetworkFactory builds, the loaded ad object of a mediator's ad (weakly):
 * attached first, then started, which takes the ad it then reports.
 */
internal open class PrimaryAdDataAdapter(val mediatorSdk: AdSdk) : AdData2<Any> {
    private var source: WeakReference<Any?> = WeakReference(null)

    /** The ad taken at start; null before start or once it was collected. */
    var ad: WeakReference<Any?> = WeakReference(null)
        private set

    fun attach(reference: WeakReference<Any?>) {
        source = reference
    }

    fun start() {
        ad = WeakReference(source.get())
    }

    override fun getData(): Any? = ad.get()
}

/** As [PrimaryAdDataAdapter], for an ad not loaded yet: the mediator's ad view is what it holds. */
internal class SecondaryAdDataAdapter(mediatorSdk: AdSdk) : PrimaryAdDataAdapter(mediatorSdk)

/**
 * The handler of an interstitial that AdNetworkFactory builds: the params hold its ad data adapter
 * (as bannerAd); the ad that adapter holds is the one it follows on screen.
 */
internal class DefaultAdAdapter(params: AdNetworkParams) : BaseAdAdapter(params, null) {
    override fun record(adInfo: Any?) {
        adNetworkParams.adNetwork?.track()
        handleAdDisplayed(adNetworkParams.bannerAd?.getData() ?: adNetworkParams.adView)
    }
}
