package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.rewardedad.POBRewardedAd
import java.lang.ref.WeakReference

/**
 * AdapterFactory3's OPEN_WRAP_DFP_REWARDED wrapper (OpenWrapRewardedAdapter is the network
 * adapter, which follows an ad only with the factory's reader of its data, which this wrapper has
 * not): the listener the publisher sets on the POBRewardedAd is this wrapper's, which checks the
 * received ad and hands it to the handler its request names before the publisher's own listener
 * (when it is a POBRewardedAdListener) hears of each event.
 */
internal class OpenWrapRewardedMediator(
    mediationParams: MediationParams
) : BaseAdWrapper<POBRewardedAd>(mediationParams) {

    private val publisherListener = mediationParams.adListener as? POBRewardedAd.POBRewardedAdListener

    init {
        prepare()
    }

    private val internalListener = object : POBRewardedAd.POBRewardedAdListener() {
        override fun onAdReceived(ad: POBRewardedAd) {
            reloadAd()
            adRef = WeakReference(ad)
            val info = buildAdInfo(ad, null, null).apply { adNetworkSdk = AdSdk.OPEN_WRAP_DFP }
            postEvent(ad, info, "OpenWrapRewardedMediator")
            loadedAd = adRequest?.getAdapter()
            loadedAd?.onAdLoaded(ad)
            publisherListener?.onAdReceived(ad)
        }

        override fun onAdFailedToLoad(ad: POBRewardedAd, error: POBError) {
            publisherListener?.onAdFailedToLoad(ad, error)
        }

        override fun onAdOpened(ad: POBRewardedAd) {
            adTracker.track()
            loadedAd?.onAdShown(ad)
            publisherListener?.onAdOpened(ad)
        }

        override fun onAdClicked(ad: POBRewardedAd) {
            loadedAd?.onAdClicked()
            publisherListener?.onAdClicked(ad)
        }

        override fun onAdClosed(ad: POBRewardedAd) {
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
            publisherListener?.onAdClosed(ad)
        }
    }

    /** The ad unit is the one the publisher named in the params. */
    override fun buildAdInfo(ad: POBRewardedAd?, adUnit: String?, data: Any?): AdInfo2 {
        return AdInfo2(AdSdk.OPEN_WRAP_DFP, ad ?: Any(), AdFormat.REWARDED, adUnitId)
    }

    override fun getLoadCallback(): POBRewardedAd.POBRewardedAdListener = internalListener

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}
}
