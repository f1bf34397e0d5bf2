/*
 * Wraps a Prebid RewardedAdUnit so that its events reach both the network-side adapter held in
 * loadedAd and the app's own RewardedAdUnitListener. The constructor picks the app listener out of
 * mediationParams and builds internalAdListener, which getLoadCallback hands out. It then calls
 * prepare, which refreshes prebidAdapter from AdRegistry. When a unit reports a load and is
 * already loaded, it is posted as an event and may replace loadedAd. Otherwise the GAM RewardedAd
 * found inside the unit is tracked with a callback that turns GAM events into Prebid listener
 * calls; prebidAdapter supplies the reflection details for both searches.
 */
package p.haeg.mediation

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.RewardedAdUnit
import org.prebid.mobile.api.rendering.listeners.RewardedAdUnitListener
import org.prebid.mobile.rendering.bidding.interfaces.RewardedEventHandler
import org.prebid.mobile.rendering.interstitial.rewarded.Reward

internal class PrebidRewardedAdapter(private val mediationParams: MediationParams) :
    BaseAdWrapper<RewardedAdUnit>(mediationParams) {
    /**
     * lateinit: assigned in init before prepare; reading it earlier, for example through
     * getLoadCallback, throws UninitializedPropertyAccessException.
     */
    private lateinit var internalAdListener: RewardedAdUnitListener
    /**
     * Null when the registry holds no REWARDED Prebid config or it is not a PrebidAdapter; the
     * searches below then get null details.
     */
    private var prebidAdapter: PrebidAdapter? = null
    /**
     * Null when the app's listener is not a RewardedAdUnitListener, in which case events reach
     * only loadedAd.
     */
    private var userAdListener: RewardedAdUnitListener? = null

    init {
        // Loaded here as well as in prepare, so prebidAdapter is set even before super.prepare
        // runs.
        loadPrebidAdapter()
        with(mediationParams.adListener) {
            userAdListener = this as? RewardedAdUnitListener
        }
        createInternalListener()
        prepare()
    }

    /**
     * Each prepare refetches the registry config, so the adapter uses whatever AdRegistry holds at
     * that moment.
     */
    override fun prepare() {
        super.prepare()
        loadPrebidAdapter()
    }

    fun onResume() {
        // Not used for now
    }

    fun onPause() {
        // Not used for now
    }

    /**
     * No-op overrides: events arrive through internalAdListener instead.
     */
    override fun startMonitoring() {}

    override fun attachFullScreenCallback() {}

    override fun getLoadCallback(): RewardedAdUnitListener? {
        return internalAdListener
    }

    private fun loadPrebidAdapter() {
        prebidAdapter =
            AdRegistry.getInstance().getConfig(AdSdk.PREBID, AdFormat.REWARDED) as? PrebidAdapter
    }

    /**
     * adId and data are ignored. The bid token comes from a RewardedEventHandler found inside the
     * unit using the md details; when none is found, both the token and adUnitId become null.
     */
    override fun buildAdInfo(rewardedAdUnit: RewardedAdUnit, adId: String?, data: Any?): AdInfo2 {
        val rewardedEventHandler = ObjectSearcher.findInstance(
            RewardedEventHandler::class.java,
            rewardedAdUnit,
            prebidAdapter?.adNetworkDetails?.md
        )
        val bidToken = rewardedEventHandler?.let { AdUnitUtils.getBidToken(it) }
        adUnitId = bidToken
        return AdInfo2(AdSdk.PREBID, rewardedAdUnit, AdFormat.REWARDED, bidToken)

    }

    private fun createInternalListener() {
        // Each callback tells loadedAd first and the app listener second.
        internalAdListener = object : RewardedAdUnitListener {
            override fun onAdClicked(adUnit: RewardedAdUnit?) {
                loadedAd?.onAdClicked()
                userAdListener?.onAdClicked(adUnit)
            }

            override fun onAdClosed(adUnit: RewardedAdUnit?) {
                // Closing ends the network-side ad: onAdClosed, then onFinished.
                loadedAd?.run {
                    onAdClosed()
                    onFinished()
                }
                userAdListener?.onAdClosed(adUnit)
            }

            override fun onAdDisplayed(adUnit: RewardedAdUnit?) {
                // The impression is tracked before either listener hears of the display.
                adTracker.track()
                loadedAd?.onAdShown(adUnit)
                userAdListener?.onAdDisplayed(adUnit)
            }

            override fun onAdFailed(adUnit: RewardedAdUnit?, adException: AdException?) {
                // Failures reach only the app listener; the network adapter is not told.
                userAdListener?.onAdFailed(adUnit, adException)
            }

            override fun onAdLoaded(adUnit: RewardedAdUnit?) {
                // Called first, so it runs even when adUnit is null.
                reloadAd()
                if (adUnit == null) return
                // A loaded unit goes straight to loadInternalAd, which catches its own exceptions,
                // so the app listener still hears of the load.
                if (AdUnitUtils.isLoaded(adUnit)) {
                    loadInternalAd(adUnit)
                    userAdListener?.onAdLoaded(adUnit);
                } else {
                    // Otherwise the GAM RewardedAd is pulled out of the unit by reflection, using
                    // rewardedAdDetails from prebidAdapter; it may be null.
                    val rewardedAd: RewardedAd? = ObjectSearcher.findInstance(
                        RewardedAd::class.java,
                        adUnit,
                        prebidAdapter?.rewardedAdDetails?.md
                    )
                    // In this branch the app listener learns of the load only through the callback
                    // placed in these params.
                    val params = mediationParams.copy(
                        adListener = createLoadCallback(adUnit, rewardedAd),
                        adObject = AHGamRewardedAd()
                    )

                    AdImpressionTracker(params).track(rewardedAd)
                }
            }

            override fun onUserEarnedReward(adUnit: RewardedAdUnit?, reward: Reward?) {
                userAdListener?.onUserEarnedReward(adUnit, reward);
            }

            private fun createLoadCallback(
                adUnit: RewardedAdUnit,
                rewardedAd: RewardedAd?
            ): RewardedAdLoadCallback {
                // Installed only when a RewardedAd was found. It maps GAM show events onto the
                // Prebid listener for the same adUnit, wrapping GAM errors as AdException("SDK
                // internal error", message).
                rewardedAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            userAdListener?.onAdClicked(adUnit)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            userAdListener?.onAdClosed(adUnit)
                        }

                        override fun onAdFailedToShowFullScreenContent(gamError: AdError) {
                            userAdListener?.onAdFailed(
                                adUnit,
                                AdException(
                                    "SDK internal error",
                                    gamError.message
                                )
                            )
                        }

                        override fun onAdImpression() {
                            // Not used for now
                        }

                        override fun onAdShowedFullScreenContent() {
                            userAdListener?.onAdDisplayed(adUnit)
                        }
                    }

                // The loaded GAM ad itself is not passed on; the app listener receives the
                // original adUnit.
                return object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(gamAd: RewardedAd) {
                        userAdListener?.onAdLoaded(adUnit)
                    }

                    override fun onAdFailedToLoad(gamError: LoadAdError) {
                        userAdListener?.onAdFailed(adUnit, AdException("SDK internal error", gamError.message))
                    }
                }
            }

            private fun loadInternalAd(rewardedAdUnit: RewardedAdUnit) {
                try {
                    // buildAdInfo also sets adUnitId to the bid token as a side effect.
                    val adInfo = buildAdInfo(rewardedAdUnit, null, null)
                    adInfo.adNetworkSdk = AdSdk.PREBID
                    postEvent(
                        rewardedAdUnit,
                        adInfo,
                        "PrebidRewardedAdapter"
                    )

                    // An ad no network handler takes keeps the current loadedAd as it is.
                    if (isLoadSkipped(adRequest, AdFormat.REWARDED)) {
                        return
                    }

                    // Otherwise loadedAd is replaced by the adapter of adRequest, which is
                    // then told of the load.
                    adRequest?.let { params ->
                        loadedAd = params.getAdapter()
                        loadedAd?.onAdLoaded(params.getAdInfo())
                        return
                    }
                } catch (e: Exception) {
                    // Errors are logged and swallowed, so onAdLoaded carries on and still notifies
                    // the app listener.
                    ErrorLogger.log(e)
                }

            }
        }
    }
}
