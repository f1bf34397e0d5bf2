/*
 * Follows MAX interstitial and rewarded ads through the listener the SDK puts in front of the
 * publisher's. The test fires loaded, displayed and hidden on that listener as MAX would. While
 * the ad is displayed it reads the SDK's result: VERIFIED for a clean ad unit, BLOCKED for one the
 * configured rule matches. The AHListener collects the block reasons. Either way the publisher
 * still gets every event in order, so a block does not cut off the events. The configuration is
 * set before initialize and cleared after each test.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.listeners.AHListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.sdk.AppLovinSdkUtils
import com.garlano.transcribeapp.waitFor
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppLovinAdQualityTest {

    /**
     * Clears the process-wide configuration so the blocking rule set here does not reach other
     * test classes.
     */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /** The publisher's MAX listener: notes each event it is told of. */
    private open class Publisher : MaxAdListener {
        // Filled from the callbacks the SDK passes on; serve waits on this list, so it must see
        // the load.
        val events = mutableListOf<String>()
        override fun onAdLoaded(ad: MaxAd) { events.add("loaded") }
        override fun onAdDisplayed(ad: MaxAd) { events.add("displayed") }
        override fun onAdHidden(ad: MaxAd) { events.add("hidden") }
        override fun onAdClicked(ad: MaxAd) { events.add("clicked") }
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) { events.add("failed") }
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) { events.add("display failed") }
    }

    /** The publisher's MAX rewarded listener: also notes the reward. */
    private class RewardedPublisher : Publisher(), MaxRewardedAdListener {
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) { events.add("rewarded") }
    }

    /** The ad MAX serves into the interstitial: an AppLovin creative with no waterfall details. */
    private class ServedAd(private val unit: String) : MaxAd {
        /**
         * Every getter returns a fixed value except the ad unit id, which is the field the
         * blocking rule matches on.
         */
        override fun getFormat(): MaxAdFormat = MaxAdFormat.INTERSTITIAL
        override fun getSize(): AppLovinSdkUtils.Size = AppLovinSdkUtils.Size.ZERO
        override fun getAdUnitId() = unit
        override fun getNetworkName() = "AppLovin"
        override fun getNetworkPlacement() = "inter_1"
        override fun getPlacement(): String? = null
        override fun getWaterfall(): MaxAdWaterfallInfo? = null
        override fun getRequestLatencyMillis() = 40L
        override fun getCreativeId() = "creative-7"
        override fun getRevenue() = 0.01
        override fun getRevenuePrecision() = "estimated"
        override fun getDspName(): String? = null
        override fun getDspId(): String? = null
        override fun getAdValue(key: String): String? = null
        override fun getAdValue(key: String, default: String): String = default
        override fun getNativeAd(): MaxNativeAd? = null
        override fun getAdReviewCreativeId(): String? = null
    }

    /** Plays MAX's part for one ad: loaded (the SDK checks it then), displayed, hidden. */
    private fun serve(listener: MaxAdListener, publisher: Publisher, unit: String, check: () -> Unit) {
        // One object serves for the ad across all three events, so each event refers to the same
        // ad.
        val served = ServedAd(unit)
        listener.onAdLoaded(served)
        // Waits until the publisher has recorded the load before displaying, so the displayed
        // event cannot land ahead of it in the list.
        waitFor { "loaded" in publisher.events }
        listener.onAdDisplayed(served)
        // check runs while the ad is on screen, between displayed and hidden; that is when the
        // result for this ad is read.
        check()
        listener.onAdHidden(served)
        // Runs the main-looper tasks posted by the hide, for up to one second, so they finish
        // before the next ad or the assertions.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun maxInterstitialIsFollowedThroughItsEventsVerifiedWhenCleanAndBlockedByItsRules() {
        // Blocks any ad whose adUnitId contains startup: level_end passes, and startup is blocked
        // with APP_EXPERIENCE_FORCE_CLOSE_AD.
        val rule = """[{"key":"adUnitId","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The callback is null because only the initialized state is needed here, not a report of
        // it.
        AppHarbr.initialize(context, "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        // Keeps only the reasons argument, adding one entry for each blocked ad.
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        val clean = MaxInterstitialAd("level_end", context)
        val publisher = Publisher()
        // addInterstitial returns the listener to hand to MAX; the test calls it directly, with
        // the publisher behind it.
        val listener = AppHarbr.addInterstitial<MaxAdListener>(AdSdk.MAX, clean, publisher, ahListener)!!
        serve(listener, publisher, "level_end") {
            // The result is looked up by the same MaxInterstitialAd object that was passed to
            // addInterstitial.
            assertEquals(AdStateResult.VERIFIED, AppHarbr.getInterstitialResult(clean).adStateResult)
        }
        // The publisher sees the same three events it would see with no SDK in between.
        assertEquals(listOf("loaded", "displayed", "hidden"), publisher.events)

        val flagged = MaxInterstitialAd("startup", context)
        val publisher2 = Publisher()
        val listener2 = AppHarbr.addInterstitial<MaxAdListener>(AdSdk.MAX, flagged, publisher2, ahListener)!!
        serve(listener2, publisher2, "startup") {
            assertEquals(AdStateResult.BLOCKED, AppHarbr.getInterstitialResult(flagged).adStateResult)
        }
        // A blocked ad still reaches the publisher's listener with all its events.
        assertEquals(listOf("loaded", "displayed", "hidden"), publisher2.events)
        // There is only one entry because the clean ad caused no AHListener call.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }

    @Test
    fun maxRewardedIsFollowedThroughItsEventsVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"adUnitId","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppHarbr.initialize(context, "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        // Built as AdapterFactory3's MAX_REWARDED_AD row builds it; MAX is handed its load callback.
        fun serveRewarded(unit: String): AdStateResult {
            val publisher = RewardedPublisher()
            // The adapter gets the network, the MaxRewardedAd for this unit, the publisher and the
            // AHListener; the other two arguments are null.
            val adapter = MaxRewardedAdapter(MediationParams(AdSdk.MAX, MaxRewardedAd.getInstance(unit, context), null, publisher, ahListener, null))
            var result = AdStateResult.UNKNOWN
            // The result is copied out inside check, while the ad is displayed, because it is
            // returned after serve has finished.
            serve(adapter.loadCallback as MaxRewardedAdListener, publisher, unit) { result = adapter.adResult.adStateResult }
            assertEquals(listOf("loaded", "displayed", "hidden"), publisher.events)
            return result
        }

        // Only the unit name differs, so the same rule decides: level_end_rewarded is VERIFIED and
        // startup_rewarded is BLOCKED.
        assertEquals(AdStateResult.VERIFIED, serveRewarded("level_end_rewarded"))
        assertEquals(AdStateResult.BLOCKED, serveRewarded("startup_rewarded"))
        // Both ads share ahListener, so a single entry means only the startup unit was reported.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }
}
