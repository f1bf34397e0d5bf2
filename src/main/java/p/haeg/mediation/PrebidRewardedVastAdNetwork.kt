/*
 * Adapts Prebid rewarded VAST ads for verification by building network details with a player
 * descriptor and an end-card lookup, binding an in-app bidding loader, and searching the ad object
 * for its WebView, player and dialog on load and display. Player config and the ad controller come
 * from PlayerConfigDelegate. The companion keeps vastMd and the end-card container for all
 * instances: onAdShown writes them, extractEndCardDialog consumes the container once, and destroy
 * releases it only if this instance still owns it.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

internal class PrebidRewardedVastAdNetwork(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: MediationRefIdParams
) : BaseAdapter2(
    adNetworkParams,
    AdNetworkConfig5(
        details = buildDetails(adNetworkParams, reflectionIdParams)
    ),
    false
), PlayerConfigProvider {

    /**
     * Holds the player config and the AdConfigController; onReset clears it through clearPlayer.
     */
    private val playerDelegate = PlayerConfigDelegate(adNetworkParams)

    /**
     * The exact WeakReference this instance stored into endCardRef, compared by identity in
     * destroy.
     */
    private var ownedEndCardRef: WeakReference<Any>? = null

    init {
        initialize(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    companion object {
        /**
         * Shared by all instances, so the most recent onAdShown sets the value that
         * extractEndCardDialog reads; it starts at 1.
         */
        private var vastMd: Int = 1
        /**
         * Weak, so the stored dialog container is not kept alive by this reference; it is set
         * inside onAdShown's coroutine.
         */
        private var endCardRef: WeakReference<Any>? = null

        /**
         * The details receive extractEndCardDialog as a function reference, so the end-card lookup
         * runs whenever the details invoke it, against the shared companion state.
         */
        private fun buildDetails(adNetworkParams: AdNetworkParams, reflectionIdParams: MediationRefIdParams) = AdNetworkDetails(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.REWARDED,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.mediatorVersion,
            AdMarkupHolder(
                PlayerParams(
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    AdFormat.REWARDED,
                    AdResponseType.VAST,
                    adNetworkParams.scope,
                    reflectionId = reflectionIdParams.exoPlayer,
                    playerConfigOwner = PlayerConfigOwner.PREBID
                )
            ),
            ::extractEndCardDialog
        )

        /**
         * Searches for an AdInterstitialDialog starting from the stored container, then drops the
         * reference so each stored container serves one lookup; when the Prebid class is absent it
         * returns null and leaves the reference in place.
         */
        fun extractEndCardDialog(): Dialog? {
            return if (SdkUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
                val dialog = ObjectSearcher.findInstance(
                    AdCacheType.PREBID_REWARDED_VAST_DIALOG_END_CARD,
                    AdInterstitialDialog::class.java,
                    endCardRef?.get(),
                    vastMd
                )
                endCardRef?.clear()
                endCardRef = null
                return dialog
            } else null
        }
    }

    override fun getPlayerConfig(
        adDataType: AdResponseType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return playerDelegate.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun onAdActivityDisplayed(activity: Activity?) {

    }

    override fun bindAdInfo(ad: Any?, initListener: AdInfo2) {
        val bidding = adNetworkParams.inAppBidding

        // The loader exists only when in-app bidding params are present; otherwise dataContainer
        // is set to null.
        dataContainer = if (bidding != null) {
            PrebidAdLoader(
                bidding,
                adData
                    ?.getDetails()
                    ?.getActivityClassNames(),
                InAppBiddingParamsProvider(adNetworkParams),
                initListener,
                AdPlacementType.REWARDED_AD_VAST,
                eventDispatcher
            )
        } else null
    }

    override fun onAdShown(ad: Any?) {
        handleAdDisplayed(ad)
        eventDispatcher.dispatch(BlockingEventType.ON_AD_DISPLAYED, ad)

        if (SdkUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            // Set before the coroutine starts, so extractPlayerAndDialog and a later
            // extractEndCardDialog use this ad's value, or 1 when player details are absent.
            vastMd = getAdController().playerDetails?.vastMD ?: 1
            getAdController().playerConfig?.let {
                // The search runs asynchronously in the params' scope, so the player-data and
                // dialog events and the end-card reference arrive after onAdShown returns.
                adNetworkParams.scope.launch {
                    val dialog = extractPlayerAndDialog(
                        reflectionIdParams.androidDialog,
                        InterstitialVideo::class.java,
                        ad,
                        vastMd
                    )

                    dialog?.let {
                        eventDispatcher.dispatch(BlockingEventType.ON_AD_PLAYER_DATA_READY, it.playerData)
                        eventDispatcher.dispatch(BlockingEventType.ON_AD_DIALOG_DISPLAYED, it.playerData)
                        endCardRef = WeakReference(it.dialogContainer)
                        ownedEndCardRef = endCardRef
                    }
                }
            }
        }
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)

        // The ad is searched for a WebView only when WebView details are configured; the WebView
        // that is found is registered with jsWrapper.
        getAdController().webViewDetails?.let {
            ObjectSearcher.findInstance<WebView>(
                reflectionIdParams.webView,
                WebView::class.java,
                ad,
                it.vastMD
            ) { webView -> jsWrapper.registerWebView(webView) }
        }
    }

    fun getAdController(): AdConfigController {
        return playerDelegate.getAdController()
    }
    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun destroy() {
        super.destroy()
        // endCardRef is shared, so it is released only when this instance set it.
        if (endCardRef === ownedEndCardRef) {
            endCardRef?.clear()
            endCardRef = null
        }
        ownedEndCardRef = null
    }

    override fun onReset() {
        super.onReset()
        clearPlayer()
    }

    fun clearPlayer() {
        playerDelegate.clear()
    }
}
