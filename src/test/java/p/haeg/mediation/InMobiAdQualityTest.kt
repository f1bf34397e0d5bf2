/*
 * Checks InMobi interstitial mediation and Chartboost adapter choice under Robolectric. The InMobi
 * test wraps a publisher listener in InMobiInterstitialMediator. It plays InMobi's load, display
 * and dismiss through the mediator's load callback and reads the ad state between display and
 * dismiss, with a placementId rule deciding between verified and blocked. The Chartboost test
 * installs only network details that point at an ad's response field, then asserts which adapter
 * each shape of response yields. The shared configuration is cleared after each test.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InMobiAdQualityTest {

    /**
     * Clears the configuration so the next test starts without these rules or network details.
     */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /** The publisher's InMobi listener: notes each event it is told of. */
    private class Publisher : InterstitialAdEventListener() {
        val events = mutableListOf<String>()
        override fun onAdLoadSucceeded(ad: InMobiInterstitial, info: AdMetaInfo) { events.add("load") }
        override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) { events.add("display") }
        override fun onAdDismissed(ad: InMobiInterstitial) { events.add("dismiss") }
    }

    /**
     * Plays InMobi's part for one interstitial of [placement], with the adapter AdapterFactory3's
     * INMOBI_INTERSTITIAL row builds: loaded (the SDK checks it then), displayed, dismissed.
     */
    private fun serve(placement: Long, ahListener: AHListener): AdStateResult {
        val publisher = Publisher()
        val mediator = InMobiInterstitialMediator(MediationParams(AdSdk.INMOBI, Any(), null, publisher, ahListener, null))
        // The mediator's load callback is handed to InMobi as the ad's listener; the cast fails if
        // it is not InMobi's listener type.
        val callback = mediator.loadCallback as InterstitialAdEventListener
        val ad = InMobiInterstitial(ApplicationProvider.getApplicationContext(), placement, callback)
        val info = AdMetaInfo("creative-1", null)
        // The AdMetaInfo carries a fixed creative id, so only the placement can set off the rule.
        callback.onAdLoadSucceeded(ad, info)
        // A successful load is expected to leave an InMobiInterstitialAdapter as the mediator's
        // loaded ad.
        assertTrue(mediator.loadedAd is InMobiInterstitialAdapter)
        callback.onAdDisplayed(ad, info)
        // The state is read before dismissal, and the publisher is still expected to get all three
        // events.
        val state = mediator.adResult.adStateResult
        callback.onAdDismissed(ad)
        assertEquals(listOf("load", "display", "dismiss"), publisher.events)
        return state
    }

    @Test
    fun inMobiInterstitialIsFollowedThroughLoadShowAndCloseVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"placementId","contains":"666","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        // 1234 has no 666 among its digits and is verified; 16660 contains 666 and is blocked, the
        // only report.
        assertEquals(AdStateResult.VERIFIED, serve(1234L, ahListener))
        assertEquals(AdStateResult.BLOCKED, serve(16660L, ahListener))
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }

    /** A Chartboost ad whose response the configuration says is in its "response" field. */
    private class ChartboostAd(val response: String?)

    @Test
    fun chartboostInterstitialIsFollowedByTheAdapterItsResponseCallsFor() {
        /**
         * The chartboost interstitial section names response as the field that holds the ad's
         * data, which is the field ChartboostAd exposes.
         */
        val details = JSONObject("""{"chartboost":{"interstitial":{"data":{"key":"response","md":0}}}}""")
        SdkConfigHolder.setConfiguration(SdkConfiguration(adNetworksDetails = details))
        fun adapterFor(response: String?): AdAdapter? {
            val ad = ChartboostAd(response)
            val params = AdNetworkParams(AdTracker(), AdInfo2(AdSdk.CHARTBOOST, ad, AdFormat.INTERSTITIAL), ad, AdEventTracker())
            return ChartboostInterstitialAdNetwork(params).getAdAdapter()
        }
        /**
         * A JSON response, an HTML page and no response at all are each expected to lead to a
         * different adapter.
         */
        assertTrue(adapterFor("""{"creative_id":"c1"}""") is ChartboostInterstitialAdapter)
        assertTrue(adapterFor("<html><body>ad</body></html>") is ChartboostAdVariantA)
        assertTrue(adapterFor(null) is ChartboostAdVariantC)
    }
}
