/*
 * Covers GAM interstitials and the rule parser. The first test gives AppHarbr an
 * AHGamInterstitialAd slot and the publisher's load callback, then calls the returned callback as
 * GAM would. The ad lands in the slot, its result can already be read inside the publisher's
 * onAdLoaded, and dismissing it empties the slot. A second load, from the mintegral adapter,
 * matches the rule and is reported once. The second test runs BlockRuleParser against the
 * configured rules directly.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.listeners.AHListener
import com.appharbr.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GamInterstitialTest {

    /** The SDK's configuration is process-wide: leave none behind for other tests. */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    @Test
    fun gamInterstitialIsFollowedThroughLoadShowAndCloseAndBlockedByItsRules() {
        // The rule reads a nested key, responseInfo then mediationAdapterClassName, and matches
        // only g2's mintegral adapter.
        val rule = """[{"key":"responseInfo.mediationAdapterClassName","contains":"mintegral","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val slot = AHGamInterstitialAd()
        val events = mutableListOf<String>()
        val publisher = object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                // Read inside the publisher's onAdLoaded, so the SDK has set the slot's result
                // before passing the load on.
                events.add("loaded " + AppHarbr.getInterstitialResult(slot).adStateResult)
                // Set on the ad the publisher receives; the showed and dismissed events come back
                // through this callback.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() { events.add("showed") }
                    override fun onAdDismissedFullScreenContent() { events.add("dismissed") }
                }
            }
        }
        // Counts AHListener calls and ignores their arguments.
        var blocked = 0
        val ingest = AppHarbr.addInterstitial<AdManagerInterstitialAdLoadCallback>(AdSdk.GAM, slot, publisher, AHListener { _, _, _, _ -> blocked++ })!!

        // The stand-in network serves a clean ad, which is shown and closed
        ingest.onAdLoaded(AdManagerInterstitialAd("/gam/unit", ResponseInfo("g1", "com.google.ads.mediation.admob.AdMobAdapter")))
        // After the load the slot holds the ad; !! fails the test if it is empty.
        val ad = slot.getGamInterstitialAd()!!
        ad.show(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        // Dismissing through the callback now on the ad reaches the publisher and, as asserted
        // below, also empties the slot.
        ad.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        assertEquals(listOf("loaded VERIFIED", "showed", "dismissed"), events)
        assertEquals(null, slot.getGamInterstitialAd())

        // The same slot and callback take a second load.
        ingest.onAdLoaded(AdManagerInterstitialAd("/gam/unit", ResponseInfo("g2", "com.google.ads.mediation.mintegral.MintegralMediationAdapter")))
        assertEquals("loaded BLOCKED", events.last())
        assertEquals(1, blocked)
    }

    @Test
    fun aRuleWithoutAReasonIsSkippedAndTheOtherRulesStillBlock() {
        // The first rule has no reason and would match k = abc; it is skipped, and the second
        // rule, identical but with a reason, does the blocking.
        val rules = """[{"key":"k","contains":"a"},{"key":"k","contains":"a","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rules)))

        // Created after the configuration is set and given no rules, so it takes them from
        // SdkConfigHolder.
        val result = BlockRuleParser().check(JSONObject("""{"k":"abc"}"""))
        assertEquals(AdStateResult.BLOCKED, result.adStateResult)
        // Only one reason appears, because the rule without a reason adds nothing even though it
        // matches.
        assertEquals(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD), result.blockReasons)
    }
}
