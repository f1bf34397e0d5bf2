/*
 * Runs AppHarbr's AdMob interstitial path under Robolectric. addInterstitial wraps a publisher's
 * load callback, loads go through that wrapper, and the slot's result shows whether the ad was
 * verified, blocked or left unchecked. Blocking rules and enabled flags come from SdkConfigHolder
 * as JSON, and initialize is called after each change. Each load takes the ResponseInfo queued in
 * InterstitialAd.inventory, and loadAdMobInterstitial waits for the SDK's executor and the main
 * looper. The configuration is process-wide and cleared after each test.
 */
package p.haeg.mediation

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.listeners.AHListener
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.appharbr.sdk.engine.AdSdk
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdMobInterstitialTest {

    /** The SDK's configuration is process-wide: leave none behind for other tests. */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun load(callback: InterstitialAdLoadCallback) = loadAdMobInterstitial(context, callback)

    @Test
    fun admobInterstitialIsFollowedThroughShowAndCloseVerifiedWhenCleanBlockedByItsRulesAndDetachedOnRemove() {
        // The rule matches when the mediation adapter class name contains unity: r1's AdMob
        // adapter does not match, while r2's Unity adapter does and is blocked with the given
        // reason.
        val rule = """[{"key":"responseInfo.mediationAdapterClassName","contains":"unity","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        // Initialized after the configuration is set, so the rules are in place before the slot is
        // added.
        AppHarbr.initialize(context, "key", null)
        // The slot holds the loaded ad and is the key for getInterstitialResult.
        val slot = AHAdMobInterstitialAd()
        val seen = mutableListOf<AdStateResult>()
        val screen = mutableListOf<String>()
        val publisher: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // Records the slot's state at the moment the publisher sees the ad, so the verdict
                // must be settled before onAdLoaded reaches the publisher.
                seen.add(AppHarbr.getInterstitialResult(slot).adStateResult)
                // The publisher sets its own callback; the assertions below show the SDK still
                // sees the dismissal and clears the slot.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() { screen.add("showed") }
                    override fun onAdDismissedFullScreenContent() { screen.add("dismissed") }
                }
            }
        }
        // Collects the reasons passed to the listener for each blocked ad.
        val blocked = mutableListOf<List<AdBlockReason>>()

        // Returns the callback to pass to the load in place of the publisher's own.
        val ingest = AppHarbr.addInterstitial(AdSdk.ADMOB, slot, publisher, AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) })
        assertNotNull(ingest)

        InterstitialAd.inventory.add(ResponseInfo("r1", "com.google.ads.mediation.admob.AdMobAdapter"))
        load(ingest!!)
        // The clean ad is verified before onAdLoaded, and exactly one load was seen.
        assertEquals(listOf(AdStateResult.VERIFIED), seen)
        val shown = slot.getAdMobInterstitialAd()!!
        assertEquals("r1", shown.responseInfo.responseId)
        // The SDK stands between the ad and the publisher's callback while the ad is on screen
        shown.show(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        // Calls whatever callback the ad holds now to simulate dismissal; the screen list shows
        // the publisher's callback still receives it.
        shown.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        shadowOf(Looper.getMainLooper()).idle()
        // showed comes from show() and dismissed from the call above, in that order.
        assertEquals(listOf("showed", "dismissed"), screen)
        // After dismissal the slot no longer holds the ad.
        assertEquals(null, slot.getAdMobInterstitialAd())

        InterstitialAd.inventory.add(ResponseInfo("r2", "com.google.ads.mediation.unity.UnityMediationAdapter"))
        // The same wrapped callback serves the second load.
        load(ingest)
        // A new BLOCKED entry means the publisher still got onAdLoaded for the blocked ad.
        assertEquals(AdStateResult.BLOCKED, seen.last())
        // The listener fired once, only for the blocked ad, with the rule's reason.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
        assertSame(AdStateResult.BLOCKED, AppHarbr.getInterstitialResult(slot).adStateResult)

        AppHarbr.removeInterstitial(slot)
        // Removing the slot resets its result to UNKNOWN and drops the ad.
        assertEquals(AdStateResult.UNKNOWN, AppHarbr.getInterstitialResult(slot).adStateResult)
        assertEquals(null, slot.getAdMobInterstitialAd())
    }

    @Test
    fun aReportOnlyRuleKeepsTheAdVerifiedAndAnUncheckedMediatorLeavesItUnknown() {
        // adUnitId contains unit (loads use unit-1), so the rule matches; REPORT_AND_SEND records
        // the reason but, as asserted below, does not block.
        val rule = """[{"key":"adUnitId","contains":"unit","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD","action":"REPORT_AND_SEND"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(context, "key", null)
        val slot = AHAdMobInterstitialAd()
        // A null listener is accepted.
        val ingest = AppHarbr.addInterstitial<InterstitialAdLoadCallback>(AdSdk.ADMOB, slot, object : InterstitialAdLoadCallback() {}, null)!!
        InterstitialAd.inventory.add(ResponseInfo("r3", "com.google.ads.mediation.admob.AdMobAdapter"))
        load(ingest)
        val result = AppHarbr.getInterstitialResult(slot)
        assertEquals(AdStateResult.VERIFIED, result.adStateResult)
        // The reason is still listed even though the state is VERIFIED.
        assertEquals(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD), result.blockReasons)

        // AdMob switched off in the configuration: the SDK does not check its ads
        SdkConfigHolder.setConfiguration(SdkConfiguration(enabledFlags = org.json.JSONObject("""{"admob":false}""")))
        // Initialized again so that the new configuration, with admob disabled and no rules, is in
        // effect for the next slot.
        AppHarbr.initialize(context, "key", null)
        val other = AHAdMobInterstitialAd()
        val ingest2 = AppHarbr.addInterstitial<InterstitialAdLoadCallback>(AdSdk.ADMOB, other, object : InterstitialAdLoadCallback() {}, null)!!
        InterstitialAd.inventory.add(ResponseInfo("r4", "com.google.ads.mediation.admob.AdMobAdapter"))
        load(ingest2)
        // The ad was not checked, so its state stays UNKNOWN.
        assertEquals(AdStateResult.UNKNOWN, AppHarbr.getInterstitialResult(other).adStateResult)
    }
}

/** Loads from the stand-in network through [callback] and waits for the SDK's thread and the UI thread. */
internal fun loadAdMobInterstitial(context: android.content.Context, callback: InterstitialAdLoadCallback) {
    // Every load uses the ad unit id unit-1.
    InterstitialAd.load(context, "unit-1", AdRequest.Builder().build(), callback)
    // Each round idles the UI thread and then blocks until an empty task submitted to AdExecutor
    // has finished; a second round covers work either side posted during the first.
    repeat(2) {
        shadowOf(Looper.getMainLooper()).idle()
        AdExecutor.getInstance().submit(AdTask {}).get()
    }
    // A final idle delivers callbacks posted to the main looper in the last round.
    shadowOf(Looper.getMainLooper()).idle()
}
