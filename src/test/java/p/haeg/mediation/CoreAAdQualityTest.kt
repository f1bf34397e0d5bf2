/*
 * Checks the full-screen time limit enforced through BaseAdapter2. InterstitialHandler gives it an
 * AdMob interstitial config that names Activity as the ad's activity. showFor builds a real
 * activity, reports the ad shown, lets time pass, and returns the reasons and the activity. With a
 * limit of 1 for interstitials, three seconds on screen ends with the activity finishing,
 * APP_EXPERIENCE_FORCE_CLOSE_AD and a BLOCKED result on the AdInfo2. With no limit the activity
 * stays and no result is set.
 */
package p.haeg.mediation

import android.app.Activity
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoreAAdQualityTest {

    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /** A network's interstitial handler on BaseAdapter2, its SDK showing the ad in [Activity]. */
    private class InterstitialHandler(params: AdNetworkParams) : BaseAdapter2(
        params,
        AdNetworkConfig5(AdNetworkDetails(params.eventBus, params.scope, AdSdk.ADMOB, listOf(Activity::class.java.name), AdFormat.INTERSTITIAL, AdSdk.ADMOB)),
        false,
    ) {
        // Gives BaseAdapter2 a dataContainer that reports ADMOB and the unit id from adInfo, with
        // an empty load handler.
        override fun bindAdInfo(obj: Any?, adInfo: AdInfo2) {
            dataContainer = object : AbstractAdapter(null, null), AdWrapper {
                override fun getAdSdk() = AdSdk.ADMOB
                override fun getAdUnitId() = adInfo.adUnitId
                override fun onAdLoaded(ad: Any?) {}
                // Both supertypes supply isAdLoaded, so Kotlin requires this override, which picks
                // AbstractAdapter's.
                override fun isAdLoaded() = super<AbstractAdapter>.isAdLoaded()
            }
        }

        // Records nothing; only the time limit is under test here.
        override fun record(adInfo: Any?) {}
    }

    /** Shows an interstitial in its ad activity and waits [seconds]; the reasons it was blocked for, and the activity. */
    private fun showFor(seconds: Int, info: AdInfo2): Pair<List<AdBlockReason>, Activity> {
        val blocked = mutableListOf<AdBlockReason>()
        // Only the reasons are kept, and addAll flattens them, so two blocks would merge into one
        // list.
        val params = AdNetworkParams(AdTracker(), info, null, AdEventTracker(), AHListener { _, _, _, reasons -> blocked.addAll(reasons) })
        val handler = InterstitialHandler(params)
        // Called before onAdShown, with the same AdInfo2 whose result is read afterwards.
        handler.initialize(info.ad, info, null, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        handler.onAdShown(activity)
        // Time passes in 100 ms sleeps, idling the main looper after each so tasks the SDK posts
        // there run; three seconds is 30 rounds.
        repeat(seconds * 10) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        return blocked to activity
    }

    @Test
    fun fullScreenAdPastItsTimeLimitIsForceClosedAndReportedBlockedAndNoLimitLeavesItShown() {
        // The limit applies to interstitials only and is 1; showFor(3, ...) keeps the ad up for
        // about three seconds, well past it.
        SdkConfigHolder.setConfiguration(SdkConfiguration(fullscreenTimeLimits = mapOf(AdFormat.INTERSTITIAL to 1L)))
        val limited = AdInfo2(AdSdk.ADMOB, Any(), AdFormat.INTERSTITIAL, "unit")
        val (reasons, activity) = showFor(3, limited)
        assertTrue(activity.isFinishing)
        assertEquals(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD), reasons)
        assertEquals(AdStateResult.BLOCKED, limited.result?.adStateResult)

        // An empty configuration sets no time limits, so two seconds on screen closes nothing.
        SdkConfigHolder.setConfiguration(SdkConfiguration())
        val unlimited = AdInfo2(AdSdk.ADMOB, Any(), AdFormat.INTERSTITIAL, "unit")
        val (none, shown) = showFor(2, unlimited)
        assertFalse(shown.isFinishing)
        assertEquals(emptyList<AdBlockReason>(), none)
        // With no block the result on AdInfo2 stays null; it is not set to VERIFIED.
        assertNull(unlimited.result)
    }
}
