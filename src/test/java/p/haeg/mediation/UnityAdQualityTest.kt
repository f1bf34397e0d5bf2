/*
 * Checks Unity ads under the ad-quality SDK: an interstitial that LevelPlay served from Unity, and
 * a Unity banner. Each test blocks placements containing "startup", serves "level_end" and then
 * "startup", and expects VERIFIED then BLOCKED with one reason list reported. The interstitial
 * path builds UnityInterstitialAdapter with its own event bus, calls Unity's lifecycle steps in
 * order and reads the result while the ad activity is shown. The banner path drives the banner
 * wrapper's listener and checks that the publisher heard every event.
 */
package p.haeg.mediation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import com.appharbr.sdk.engine.mediators.levelplay.interstitial.IronsourceInterstitialAd
import com.unity3d.services.ads.adunit.AdUnitActivity
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.core.webview.WebView
import com.unity3d.services.core.webview.WebViewApp
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnityAdQualityTest {

    /**
     * Clears the blocking rule after each test so it does not reach other tests.
     */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /**
     * Plays Unity's part for one interstitial that LevelPlay served from Unity: Unity loads it into
     * its web view, shows its ad activity, and closes it. The adapter is built as AdNetworkRouter
     * builds it for a Unity interstitial with an MRAID payload (AdapterFactory2's UNITY row); the
     * check is read while the ad is on screen.
     */
    private fun serve(placement: String, ahListener: AHListener, events: MutableList<String>): AdStateResult {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A new web view app becomes Unity's current app on each call, before the adapter is
        // built.
        WebViewApp.setCurrentApp(WebViewApp(WebView(context)))
        val ad = IronsourceInterstitialAd(placement)
        // The ad was mediated by IRONSOURCE but served by UNITY; the placement goes to both the ad
        // and the info, and the rule on adUnitId must match it for "startup" to be blocked.
        val info = AdInfo2(AdSdk.IRONSOURCE, ad, AdFormat.INTERSTITIAL, placement).apply { adNetworkSdk = AdSdk.UNITY }
        val bus = AdEventTracker()
        // The bus listener appends "shown" each time ON_AD_PLAYER_DATA_READY fires; the test
        // expects exactly one per served ad.
        bus.register(listOf(BlockingListener<Any?>(BlockingEventType.ON_AD_PLAYER_DATA_READY) { events.add("shown") }))
        val adapter = UnityInterstitialAdapter(AdNetworkParams(AdTracker(), info, ad, bus, ahListener))

        // Order matters: loaded, started, shown with a real AdUnitActivity, result read, then
        // closed, finished and destroyed.
        adapter.onAdLoaded(ad)
        adapter.onStarted()
        adapter.onAdShown(Robolectric.buildActivity(AdUnitActivity::class.java).setup().get())
        // Read while the activity is shown, before close and destroy.
        val result = adapter.getAdResult().adStateResult
        adapter.onAdClosed()
        adapter.onFinished()
        adapter.destroy()
        return result
    }

    @Test
    fun unityInterstitialIsFollowedThroughLoadShowAndCloseVerifiedWhenCleanBlockedByItsRules() {
        // This test builds the adapter directly and does not call AppHarbr.initialize; the rule is
        // read through adUnitId.
        val rule = """[{"key":"adUnitId","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }
        val events = mutableListOf<String>()

        assertEquals(AdStateResult.VERIFIED, serve("level_end", ahListener, events))
        assertEquals(AdStateResult.BLOCKED, serve("startup", ahListener, events))
        // The "startup" interstitial produces the only block report.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
        // Player data ready fires for both ads, the blocked one included.
        assertEquals(listOf("shown", "shown"), events)
    }

    /** The publisher's Unity banner listener: notes each event it is told of. */
    private class BannerPublisher : BannerView.IListener {
        val events = mutableListOf<String>()
        override fun onBannerLoaded(bannerAdView: BannerView) { events.add("loaded") }
        override fun onBannerShown(bannerAdView: BannerView) { events.add("shown") }
        override fun onBannerClick(bannerAdView: BannerView) { events.add("click") }
        override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) { events.add("failed") }
        override fun onBannerLeftApplication(bannerView: BannerView) { events.add("left") }
    }

    @Test
    fun unityBannerIsCheckedWhenLoadedVerifiedWhenCleanBlockedByItsRules() {
        // Banners are judged by placementId.
        val rule = """[{"key":"placementId","contains":"startup","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        // Built as AdapterFactory3's UNITY_BANNER row builds it; Unity loads, shows and the user clicks the banner.
        fun serveBanner(placement: String): AdStateResult {
            // The banner's placement is the value the rule reads.
            val banner = BannerView(placement)
            val publisher = BannerPublisher()
            // A fresh publisher and adapter are made for each banner, so each event list starts
            // empty.
            val adapter = UnityBannerAdapter(MediationParams(AdSdk.UNITY, banner, null, publisher, ahListener, null))
            // The adapter's loadCallback is the banner listener, called here in Unity's place.
            val listener = adapter.loadCallback as BannerView.IListener
            listener.onBannerLoaded(banner)
            listener.onBannerShown(banner)
            // The verdict is read after the banner is shown and before the click.
            val result = adapter.adResult.adStateResult
            listener.onBannerClick(banner)
            // The publisher must hear load, show and click for both banners, blocked or not.
            assertEquals(listOf("loaded", "shown", "click"), publisher.events)
            return result
        }

        assertEquals(AdStateResult.VERIFIED, serveBanner("level_end"))
        assertEquals(AdStateResult.BLOCKED, serveBanner("startup"))
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }
}
