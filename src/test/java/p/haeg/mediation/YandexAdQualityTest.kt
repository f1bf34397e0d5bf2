/*
 * Checks a Yandex interstitial wrapped by YandexInterstitialAdapter2 without direct mediation. The
 * ad arrives already loaded, and the wrapper's event listener gets show and dismiss. A rule on
 * info.adUnitId blocks "startup", so "R-M-level-end" must be VERIFIED and "R-M-startup" BLOCKED,
 * with one reason list reported.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.listeners.AHListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdInfo
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class YandexAdQualityTest {

    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /** The publisher's Yandex interstitial listener: notes each event it is told of. */
    private class Publisher : InterstitialAdEventListener {
        // Events in arrival order; the whole list is compared.
        val events = mutableListOf<String>()
        override fun onAdShown() { events.add("shown") }
        override fun onAdFailedToShow(adError: AdError) { events.add("failed") }
        override fun onAdDismissed() { events.add("dismissed") }
        override fun onAdClicked() { events.add("clicked") }
        override fun onAdImpression(impressionData: ImpressionData?) { events.add("impression") }
    }

    /**
     * Plays Yandex's part for one loaded interstitial of [adUnit], with the adapter AdapterFactory3's
     * YANDEX_INTERSTITIAL row builds without direct mediation: handed over, shown, dismissed.
     */
    private fun serve(adUnit: String, ahListener: AHListener): AdStateResult {
        // The ad unit id sits in the ad's AdInfo, which the rule key info.adUnitId reads.
        val ad = InterstitialAd(AdInfo(adUnit))
        val publisher = Publisher()
        // No load step: the ad is handed over already loaded when the wrapper is built.
        val mediator = YandexInterstitialAdapter2(MediationParams(AdSdk.YANDEX, ad, null, publisher, ahListener, null))
        // The inner adapter exists right after construction, before any event.
        assertTrue(mediator.loadedAd is YandexInterstitialAdapter)
        // Here loadCallback is the wrapper's event listener; show goes through it, and the verdict
        // is read before dismissal.
        mediator.loadCallback.onAdShown()
        val state = mediator.adResult.adStateResult
        mediator.loadCallback.onAdDismissed()
        // Both events must be forwarded to the publisher, blocked or not.
        assertEquals(listOf("shown", "dismissed"), publisher.events)
        return state
    }

    @Test
    fun yandexInterstitialIsFollowedThroughShowAndCloseVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"info.adUnitId","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        assertEquals(AdStateResult.VERIFIED, serve("R-M-level-end", ahListener))
        assertEquals(AdStateResult.BLOCKED, serve("R-M-startup", ahListener))
        // Only "R-M-startup" contains "startup", so there is one report.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }
}
