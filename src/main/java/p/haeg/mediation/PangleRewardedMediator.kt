/*
 * Wraps Pangle's rewarded-ad load and show callbacks. The SDK is given localAdListener. On load it
 * stores a weak reference to the ad, attaches interactionListener and builds the ad info. In a
 * coroutine it then creates a PangleRewardedAdNetwork before telling the caller's listener on the
 * main thread. Show, click and dismiss events are relayed to that loadedAd, and shows are also
 * tracked. releaseResources cancels the scope, which also stops any pending load forwarding.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.lang.ref.WeakReference

internal class PangleRewardedMediator(
    mediationParams: MediationParams
) : BaseAdWrapper<PAGRewardedAd>(mediationParams) {

    /**
     * Set from mediationParams in init. The cast there throws if the caller's listener is not a
     * PAGRewardedAdLoadListener.
     */
    var loadListener: PAGRewardedAdLoadListener
    private val scope: CoroutineScope? = CoroutineScopeProvider.createScope()

    init {
        loadListener = mediationParams.adListener as PAGRewardedAdLoadListener
        prepare()
    }

    /**
     * Handed to the SDK through getLoadCallback. It runs its own handling first, then forwards
     * results to the caller's loadListener.
     */
    private val localAdListener = object : PAGRewardedAdLoadListener {

        override fun onAdLoaded(rewardedAd: PAGRewardedAd) {
            reloadAd()

            // adRef must be set before buildAdInfo runs, because it dereferences adRef with a
            // non-null assertion.
            this@PangleRewardedMediator.adRef = WeakReference(rewardedAd)
            // Attached synchronously, before the caller hears of the load, so later shows are
            // relayed.
            rewardedAd.setAdInteractionListener(interactionListener)

            // placementId and errorInfo are both null here, and buildAdInfo reads the tag from
            // adRef instead.
            val info = buildAdInfo(rewardedAd, null, null).apply {
                adNetworkSdk = AdSdk.PANGLE
            }

            // When scope is null, neither loadedAd nor the caller receives onAdLoaded.
            scope?.launch {
                // loadedAd gets onAdLoaded before the caller's listener, and the caller's listener
                // is always invoked on Dispatchers.Main.
                loadedAd = PangleRewardedAdNetwork(
                    AdNetworkParams(
                        adNetwork = adTracker,
                        mediatorExtraData = info,
                        adView = rewardedAd,
                        eventBus = eventBus,
                        listener = params.publisherEvents,
                    )
                )

                loadedAd?.onAdLoaded(rewardedAd)
                withContext(Dispatchers.Main) {
                    loadListener.onAdLoaded(rewardedAd)
                }
            }
        }

        override fun onError(code: Int, message: String) {
            // Errors skip local handling and go straight to the caller.
            loadListener.onError(code, message)
        }
    }

    val interactionListener = object : PAGRewardedAdInteractionListener {

        override fun onAdShowed() {
            // The show is counted before loadedAd hears of it.
            adTracker.track()
            // loadedAd is null until the load coroutine has run, so earlier events are dropped.
            // adRef.get() returns null once the ad has been collected.
            loadedAd?.onAdShown(adRef.get())
        }

        override fun onAdClicked() {
            loadedAd?.onAdClicked()

        }

        override fun onAdDismissed() {
            loadedAd?.onAdClosed()
        }

        override fun onUserEarnedReward(item: PAGRewardItem?) {}

        override fun onUserEarnedRewardFail(code: Int, message: String?) {}
    }

    override fun buildAdInfo(ad: PAGRewardedAd?, placementId: String?, errorInfo: Any?): AdInfo2 {
        // A null ad is replaced by a plain Any. The adRef non-null assertion throws if adRef is
        // unset. The tag comes from mediaExtraInfo under "tag_id" and is null when absent or not a
        // String.
        return AdInfo2(
            AdSdk.PANGLE, ad
                ?: Any(), AdFormat.REWARDED, (adRef!!.get() as PAGRewardedAd?)?.mediaExtraInfo?.get(
                "tag_id"
            ) as? String
        )
    }


    /**
     * The SDK must be given this listener, not loadListener, for the local handling above to run.
     */
    override fun getLoadCallback(): PAGRewardedAdLoadListener {
        return localAdListener
    }

    override fun releaseResources() {
        // Cancelling stops a load coroutine that is still running, so the caller's onAdLoaded may
        // never fire.
        scope?.cancel()
    }

    override fun startMonitoring() { }

    override fun attachFullScreenCallback() { }
}
