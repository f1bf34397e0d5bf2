/*
 * Wraps a myTarget interstitial so that its listener events pass through this adapter before they
 * reach the app's listener. getLoadCallback hands out adListener. On load, adListener stores the
 * ad and builds an AdInfo2. It then, in a coroutine, posts the event, takes the handler from
 * adRequest, notifies it, and forwards onLoad on the main thread. Display, click and dismiss
 * events go to the verification tracker or loadedAd first and then to the app listener, and
 * releaseResources cancels the scope.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.ads.InterstitialAd
import com.my.target.ads.InterstitialAd.InterstitialAdListener
import com.my.target.common.models.IAdLoadingError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class MyTargetInterstitialAdapter2(
    private val mediationParams: MediationParams
) : BaseAdWrapper<InterstitialAd>(mediationParams) {

    /**
     * resolveListener sets this from mediationParams.adListener, or, when that is not an
     * InterstitialAdListener, from the listener already on the ad in weakAdRef.
     */
    var listener: InterstitialAdListener? = null
    /**
     * This starts from the base class adRef and is replaced in onLoad. The ad is held only weakly,
     * so get() can return null.
     */
    private var weakAdRef: WeakReference<InterstitialAd>? = adRef
    /**
     * When this is null, every launch is skipped, so a load is forwarded neither to loadedAd nor
     * to the app listener.
     */
    private val coroutineScope: CoroutineScope? = CoroutineScopeProvider.createScope()

    /**
     * Runs after weakAdRef and coroutineScope are initialized, because of declaration order, so
     * resolveListener can already read the ad from adRef.
     */
    init {
        prepare()
        resolveListener()
    }

    fun resolveListener() {
        listener = mediationParams.adListener as? InterstitialAdListener
            ?: weakAdRef?.get()?.listener
    }

    private val adListener = object : InterstitialAdListener {

        override fun onLoad(ad: InterstitialAd) {
            reloadAd()
            // The ad is stored before buildAdInfo runs, so resolveListener and onDisplay can
            // reach it later.
            weakAdRef = WeakReference(ad)
            val mediatorAd = buildAdInfo(ad, null, null).also {
                it.adNetworkSdk = AdSdk.MYTARGET
            }
            // The app's onLoad is forwarded only after the network handler (loadedAd) is found and has
            // seen onAdLoaded, and it is sent on the main thread.
            coroutineScope?.launch {
                postEvent(ad, mediatorAd, "MyTargetMediationAdapter")
                loadedAd = adRequest?.getAdapter()
                loadedAd?.onAdLoaded(ad)
                withContext(Dispatchers.Main) {
                   listener?.onLoad(ad)
                }
            }
        }

        // Load failures go only to the app listener, and loadedAd is not told.
        override fun onNoAd(reason: IAdLoadingError, ad: InterstitialAd) {
            listener?.onNoAd(reason, ad)
        }

        override fun onDisplay(ad: InterstitialAd) {
            verificationTracker?.onAdDisplayed()
            // The handler gets the weakly held stored ad, which may be null, while the app
            // listener gets the callback's ad.
            loadedAd?.onAdShown(weakAdRef?.get())
            listener?.onDisplay(ad)
        }

        override fun onDismiss(ad: InterstitialAd) {
            // The handler is closed and finished before the app sees onDismiss.
            loadedAd?.onAdClosed()
            loadedAd?.onFinished()
            listener?.onDismiss(ad)
        }

        override fun onVideoCompleted(ad: InterstitialAd) {
            listener?.onVideoCompleted(ad)
        }

        override fun onClick(ad: InterstitialAd) {
            loadedAd?.onAdClicked()
            listener?.onClick(ad)
        }
    }

    override fun getLoadCallback(): Any = adListener

    fun onCleanup() {
        
    }

    override fun releaseResources() {
        // Cancelling the scope also drops an onLoad forward that has not run yet.
        coroutineScope?.cancel()
    }

    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}

    override fun buildAdInfo(adObject: InterstitialAd, data: String?, adRef: Any?): AdInfo2 {
        // Side effect: adUnitId is updated each time a mediator ad is built.
        adUnitId = resolveAdSource(adObject)
        return AdInfo2(
            adNetwork = AdSdk.MYTARGET,
            ad = adObject,
            adFormat = AdFormat.INTERSTITIAL,
            adUnitId = adUnitId
        )
    }

    fun resolveAdSource(adObject: InterstitialAd?): String {
        // Returns an empty string when the ad or its adSource is null.
        return adObject?.adSource ?: ""
    }

}
