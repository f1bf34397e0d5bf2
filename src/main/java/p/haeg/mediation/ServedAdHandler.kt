package p.haeg.mediation

/**
 * AdapterFactory2's handler of a network format whose own ad object is not looked for inside the
 * mediator's: the mediator's ad view is the ad, followed by a [FallbackAdapter].
 */
open class ServedAdHandler(private val adNetworkParams: AdNetworkParams) : AdNetworkHandler() {

    override fun getParams(): AdNetworkParams = adNetworkParams

    override fun getAdObject(): Any? = adNetworkParams.adView

    override fun createLoader(): AdAdapter = FallbackAdapter(adNetworkParams)
}

/** AdapterFactory2's banner and native rows of myTarget, Pangle and Bigo. */
typealias MyTargetBannerAdNetwork = ServedAdHandler
typealias MyTargetNativeAdNetwork = ServedAdHandler
typealias PangleBannerAdNetwork = ServedAdHandler
typealias PangleNativeAdNetwork = ServedAdHandler
typealias BigoBannerAdNetwork = ServedAdHandler
