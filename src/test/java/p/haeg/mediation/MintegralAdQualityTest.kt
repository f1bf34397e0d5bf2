/*
 * Runs Mintegral video interstitial and native ads through their AppHarbr adapters under
 * Robolectric. Before each test, two rules are installed and AppHarbr is initialised: one on the
 * current unit id containing startup and one on the app name containing scam. They are cleared
 * afterwards. The video test plays load, show and close through the adapter's load callback and
 * reads the state after show. The native test feeds two campaigns in turn to one adapter and reads
 * the state after each load, and both collect reports through a shared AHListener.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.RewardInfo
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MintegralAdQualityTest {

    /**
     * JUnit builds a new test instance for each test, so these fields, and blocked in particular,
     * start fresh every time.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val blocked = mutableListOf<List<AdBlockReason>>()
    private val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

    @Before
    fun blockStartupAds() {
        // Two rules with the same reason: currentUnitId is meant for the video case and appName
        // for the native one.
        val rules = """[{"key":"currentUnitId","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"},
            {"key":"appName","contains":"scam","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rules)))
        AppHarbr.initialize(context, "key", null)
    }

    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /** The publisher's Mintegral video listener: notes each event it is told of. */
    private class Publisher : InterstitialVideoListener {
        val events = mutableListOf<String>()
        override fun onVideoLoadSuccess(ids: MBridgeIds) { events.add("load") }
        override fun onVideoLoadFail(ids: MBridgeIds, message: String) { events.add("failed") }
        override fun onAdShow(ids: MBridgeIds) { events.add("show") }
        override fun onShowFail(ids: MBridgeIds, message: String) { events.add("show failed") }
        override fun onVideoAdClicked(ids: MBridgeIds) { events.add("click") }
        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) { events.add("close") }
    }

    /**
     * Plays Mintegral's part for one video interstitial of [unit], with the adapter AdapterFactory3's
     * MINTEGRAL_INTERSTITIAL row builds for a video handler: loaded (the SDK checks it then), shown, closed.
     */
    private fun serve(unit: String): AdStateResult {
        val handler = MBInterstitialVideoHandler(context, "placement", unit)
        val publisher = Publisher()
        // The result and format are set on the params before the adapter is built from them.
        val params = MediationParams(AdSdk.MINTEGRAL, handler, null, publisher, ahListener, null)
            .apply { result = AdResult.MINTEGRAL_INTERSTITIAL; adFormat = AdFormat.INTERSTITIAL }
        val adapter = MintegralInterstitialVideoAdapter(params)
        val listener = adapter.loadCallback as InterstitialVideoListener
        val ids = MBridgeIds("placement", unit)
        // The ids carry the same unit as the handler; the load is played through the adapter's
        // callback, as Mintegral would do it.
        listener.onVideoLoadSuccess(ids)
        listener.onAdShow(ids)
        // The state is read after show and before close.
        val state = adapter.adResult.adStateResult
        listener.onAdClose(ids, RewardInfo(true))
        assertEquals(listOf("load", "show", "close"), publisher.events)
        return state
    }

    @Test
    fun mintegralVideoInterstitialIsFollowedThroughLoadShowAndCloseVerifiedWhenCleanAndBlockedByItsRules() {
        // level_end holds no startup and is verified; startup_unit contains it and is blocked, the
        // only report.
        assertEquals(AdStateResult.VERIFIED, serve("level_end"))
        assertEquals(AdStateResult.BLOCKED, serve("startup_unit"))
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }

    @Test
    fun mintegralNativeAdIsCheckedByTheCampaignItLoaded() {
        // The handler's map names native_unit, the same unit id given to MediationParams.
        val handler = MBNativeHandler(mapOf("unit_id" to "native_unit"), context)
        val loaded = mutableListOf<String>()
        val publisher = object : NativeListener.NativeAdListener {
            override fun onAdLoaded(campaigns: List<Campaign>, template: Int) { loaded.add(campaigns.first().appName) }
            override fun onAdLoadError(message: String) {}
            override fun onLoggingImpression(adSourceType: Int) {}
            override fun onAdClick(campaign: Campaign) {}
        }
        val adapter = MintegralNativeAdapter(MediationParams(AdSdk.MINTEGRAL, handler, null, publisher, ahListener, "native_unit"))
        val listener = adapter.loadCallback as NativeListener.NativeAdListener

        // Each load replaces the campaign being checked: Puzzle Quest has no scam in its app name
        // and is verified, then Free scam coins on the same adapter turns the result to blocked.
        listener.onAdLoaded(listOf(Campaign("1", "Puzzle Quest", "Match three", "Install", null, null)), 1)
        assertEquals(AdStateResult.VERIFIED, adapter.adResult.adStateResult)
        listener.onAdLoaded(listOf(Campaign("2", "Free scam coins", "Tap now", "Get", null, null)), 1)
        assertEquals(AdStateResult.BLOCKED, adapter.adResult.adStateResult)
        // The publisher still receives both loads, the blocked one included.
        assertEquals(listOf("Puzzle Quest", "Free scam coins"), loaded)
        // One report in all, for the second campaign.
        assertEquals(1, blocked.size)
    }
}
