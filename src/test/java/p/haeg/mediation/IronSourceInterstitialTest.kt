/*
 * Follows a LevelPlay interstitial through AppHarbr.addInterstitial. The listener AppHarbr returns
 * is played through ready, opened, shown and closed, and the result is checked between shown and
 * closed. A placementId rule containing startup leaves the level_end ad verified and blocks the
 * startup ad. The publisher listener is expected to receive every event in order, and removing an
 * interstitial is expected to reset its result to unknown.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.listeners.AHListener
import com.appharbr.sdk.engine.mediators.levelplay.interstitial.IronsourceInterstitialAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IronSourceInterstitialTest {

    /**
     * Clears the configuration held by SdkConfigHolder once the test ends, so its rule does not
     * reach other tests.
     */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /** The publisher's LevelPlay listener: notes each event it is told of. */
    private class Publisher : LevelPlayInterstitialListener {
        val events = mutableListOf<String>()
        override fun onAdReady(adInfo: AdInfo?) { events.add("ready") }
        override fun onAdLoadFailed(error: IronSourceError?) { events.add("failed") }
        override fun onAdOpened(adInfo: AdInfo?) { events.add("opened") }
        override fun onAdShowSucceeded(adInfo: AdInfo?) { events.add("shown") }
        override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) { events.add("show failed") }
        override fun onAdClicked(adInfo: AdInfo?) { events.add("clicked") }
        override fun onAdClosed(adInfo: AdInfo?) { events.add("closed") }
    }

    /** Plays LevelPlay's part for one served ad: ready, opened (the SDK checks it then), shown, closed. */
    private fun serve(listener: LevelPlayInterstitialListener, check: () -> Unit) {
        val served = AdInfo()
        listener.onAdReady(served)
        listener.onAdOpened(served)
        // Robolectric does not run posted main-thread work on its own. Here the test waits for an
        // empty task submitted to the SDK's executor to finish and then idles the main looper,
        // before the show is reported and the result checked.
        AdExecutor.getInstance().submit(AdTask {}).get()
        ShadowLooper.idleMainLooper()
        listener.onAdShowSucceeded(served)
        check()
        listener.onAdClosed(served)
    }

    @Test
    fun levelPlayInterstitialIsFollowedThroughItsEventsVerifiedWhenCleanBlockedByItsRulesAndDetachedOnRemove() {
        val rule = """[{"key":"placementId","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        val clean = IronsourceInterstitialAd("level_end")
        val publisher = Publisher()
        // The returned listener is the one LevelPlay would call, and the publisher's listener sits
        // behind it to receive the forwarded events.
        val listener = AppHarbr.addInterstitial<LevelPlayInterstitialListener>(AdSdk.IRONSOURCE, clean, publisher, ahListener)!!
        serve(listener) { assertEquals(AdStateResult.VERIFIED, AppHarbr.getInterstitialResult(clean).adStateResult) }
        assertEquals(listOf("ready", "opened", "shown", "closed"), publisher.events)

        val flagged = IronsourceInterstitialAd("startup")
        val listener2 = AppHarbr.addInterstitial<LevelPlayInterstitialListener>(AdSdk.IRONSOURCE, flagged, Publisher(), ahListener)!!
        serve(listener2) { assertEquals(AdStateResult.BLOCKED, AppHarbr.getInterstitialResult(flagged).adStateResult) }
        // Only the startup ad is reported.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)

        // Once removed, the ad's result is expected to read as UNKNOWN rather than its earlier
        // BLOCKED.
        AppHarbr.removeInterstitial(flagged)
        assertEquals(AdStateResult.UNKNOWN, AppHarbr.getInterstitialResult(flagged).adStateResult)
    }
}
