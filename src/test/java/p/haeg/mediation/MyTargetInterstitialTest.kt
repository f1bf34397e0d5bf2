/*
 * Checks that the ad-quality SDK wraps myTarget interstitial and rewarded ads and judges each one.
 * Each test sets one blocking rule, initializes AppHarbr, then plays myTarget's callbacks by hand:
 * load, display, dismiss. It reads the ad state while the ad is on screen. The "level_end" ad must
 * end VERIFIED and the "startup" ad BLOCKED, and only the blocked ad may reach the AHListener. A
 * recording publisher listener shows that the wrapper still passes every event on, in order.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.listeners.AHListener
import com.garlano.transcribeapp.waitFor
import com.my.target.ads.InterstitialAd
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyTargetInterstitialTest {

    /**
     * Clearing the configuration after each test keeps this test's blocking rule from reaching the
     * next test in the same process.
     */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /** The publisher's myTarget listener: notes each event it is told of. */
    private class Publisher : InterstitialAd.InterstitialAdListener {
        // Events are kept in arrival order, and the tests compare the whole list, so an extra or a
        // missing forwarded event fails.
        val events = mutableListOf<String>()
        override fun onLoad(ad: InterstitialAd) { events.add("load") }
        override fun onNoAd(reason: IAdLoadingError, ad: InterstitialAd) { events.add("no ad") }
        override fun onDisplay(ad: InterstitialAd) { events.add("display") }
        override fun onDismiss(ad: InterstitialAd) { events.add("dismiss") }
        override fun onVideoCompleted(ad: InterstitialAd) { events.add("video") }
        override fun onClick(ad: InterstitialAd) { events.add("click") }
    }

    /** Plays myTarget's part for one ad: loaded (the SDK checks it then), displayed, dismissed. */
    private fun serve(ad: InterstitialAd, publisher: Publisher, check: () -> Unit) {
        // The ad's listener must already be the wrapper returned by addInterstitial; the !! fails
        // at once if it was not set. Driving the wrapper rather than the publisher lets the SDK
        // see each event first.
        val listener = ad.listener!!
        listener.onLoad(ad)
        // waitFor polls until the publisher has recorded load, so display is only sent after the
        // wrapper has passed the load on.
        waitFor { "load" in publisher.events }
        listener.onDisplay(ad)
        // The check runs between display and dismiss, while the ad counts as shown.
        check()
        listener.onDismiss(ad)
    }

    @Test
    fun myTargetInterstitialIsFollowedThroughItsEventsVerifiedWhenCleanAndBlockedByItsRules() {
        // Only an adSource containing "startup" matches, so "level_end" passes and "startup" is
        // blocked with APP_EXPERIENCE_FORCE_CLOSE_AD.
        val rule = """[{"key":"adSource","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        // The AHListener only records each reason list it is given; blocked gains one entry per
        // block report.
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        val clean = InterstitialAd("level_end")
        val publisher = Publisher()
        // The listener that addInterstitial returns is installed on the ad and forwards to
        // publisher.
        clean.listener = AppHarbr.addInterstitial<InterstitialAd.InterstitialAdListener>(AdSdk.MYTARGET, clean, publisher, ahListener)
        serve(clean, publisher) { assertEquals(AdStateResult.VERIFIED, AppHarbr.getInterstitialResult(clean).adStateResult) }
        // The clean ad's publisher heard exactly these three events and no click, video or no-ad.
        assertEquals(listOf("load", "display", "dismiss"), publisher.events)

        val flagged = InterstitialAd("startup")
        // A separate publisher keeps the second ad's events out of the first list.
        val publisher2 = Publisher()
        flagged.listener = AppHarbr.addInterstitial<InterstitialAd.InterstitialAdListener>(AdSdk.MYTARGET, flagged, publisher2, ahListener)
        serve(flagged, publisher2) { assertEquals(AdStateResult.BLOCKED, AppHarbr.getInterstitialResult(flagged).adStateResult) }
        // There is exactly one entry, so the clean ad produced no report and the flagged ad
        // produced exactly one.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }

    /** The publisher's myTarget rewarded listener: notes each event it is told of. */
    private class RewardedPublisher : RewardedAd.RewardedAdListener {
        val events = mutableListOf<String>()
        override fun onLoad(ad: RewardedAd) { events.add("load") }
        override fun onNoAd(reason: IAdLoadingError, ad: RewardedAd) { events.add("no ad") }
        override fun onDisplay(ad: RewardedAd) { events.add("display") }
        override fun onClick(ad: RewardedAd) { events.add("click") }
        override fun onReward(reward: Reward, ad: RewardedAd) { events.add("reward") }
        override fun onDismiss(ad: RewardedAd) { events.add("dismiss") }
    }

    @Test
    fun myTargetRewardedIsFollowedThroughItsEventsVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"adSource","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        // Built as AdapterFactory3's MYTARGET_REWARDED row builds it; myTarget loads, displays and dismisses the ad.
        fun serveRewarded(source: String): AdStateResult {
            // Each call builds a fresh ad, publisher and adapter, so the two calls below share
            // nothing but ahListener.
            val ad = RewardedAd(source)
            val publisher = RewardedPublisher()
            val adapter = MyTargetRewardedMediator(MediationParams(AdSdk.MYTARGET, ad, null, publisher, ahListener, null))
            // The adapter's loadCallback is cast to myTarget's rewarded listener type and called
            // in myTarget's place.
            val listener = adapter.loadCallback as RewardedAd.RewardedAdListener
            listener.onLoad(ad)
            listener.onDisplay(ad)
            // The result is read between display and dismiss, while the ad is on screen.
            val result = adapter.adResult.adStateResult
            listener.onDismiss(ad)
            // Checked on every call: the publisher still hears load, display and dismiss, whether
            // the ad was verified or blocked.
            assertEquals(listOf("load", "display", "dismiss"), publisher.events)
            return result
        }

        assertEquals(AdStateResult.VERIFIED, serveRewarded("level_end"))
        assertEquals(AdStateResult.BLOCKED, serveRewarded("startup"))
        // There is one reason list in total, coming from the "startup" call.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }
}
