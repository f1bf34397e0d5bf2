/*
 * Follows three Google ad types through SDK handlers, each built from a MediationParams the way
 * its AdapterFactory3 row builds it: an AdMob rewarded ad loaded with RewardedAd.load, a GAM
 * banner loaded on an AdManagerAdView, and a GAM custom native ad passed in through the ad
 * loader's listener. Each handler's loadCallback sits between the Google SDK and the publisher's
 * callback, and the result is already set when the publisher hears of the load. A rule on the
 * mediation adapter class name or on an asset's text decides VERIFIED or BLOCKED. Served ads come
 * from RewardedAd.inventory and from AdView.fillingAdapter, which is put back in a finally block.
 */
package p.haeg.mediation

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import com.appharbr.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GoogleAdQualityTest {

    /** The SDK's configuration is process-wide: leave none behind for other tests. */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /**
     * One application context is shared by the loads, the view and initialize in every test.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Loads from the stand-in network through [callback] and waits for the SDK's thread and the UI thread. */
    private fun load(callback: RewardedAdLoadCallback) {
        RewardedAd.load(context, "rewarded-1", AdRequest.Builder().build(), callback)
        // Each round idles the main looper, then submits an empty AdTask and blocks on get() until
        // it has run. The two rounds allow for a load that passes between the two threads more
        // than once.
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idle()
            AdExecutor.getInstance().submit(AdTask {}).get()
        }
        // A last idle runs whatever the final executor task posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun admobRewardedAdIsFollowedThroughLoadShowAndCloseVerifiedWhenCleanAndBlockedByItsRules() {
        // Blocks ads whose mediation adapter class name contains pangle: the AdMob adapter passes
        // and the Pangle one is blocked.
        val rule = """[{"key":"responseInfo.mediationAdapterClassName","contains":"pangle","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(context, "key", null)
        val slot = AHAdMobRewardedAd()
        val events = mutableListOf<String>()
        // lateinit because the publisher reads the handler's result while the handler takes the
        // publisher in its params; it is set before any load.
        lateinit var handler: AdMobRewardedHandler
        val publisher = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // The result is already set when the publisher hears of the load.
                events.add("loaded " + handler.getAdResult().adStateResult)
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() { events.add("showed") }
                    override fun onAdDismissedFullScreenContent() { events.add("dismissed") }
                }
            }
        }
        val blocked = mutableListOf<List<AdBlockReason>>()
        // AdapterFactory3's ADMOB_REWARDED_AD row
        val params = MediationParams(AdSdk.ADMOB, slot, null, publisher, AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }, null).apply {
            result = AdResult.ADMOB_REWARDED_AD
            adFormat = AdFormat.REWARDED
        }
        // Built before any load, so its loadCallback is ready to pass to RewardedAd.load.
        handler = AdMobRewardedHandler(params)

        // Each load is served from a ResponseInfo queued just before it; w1 comes from the AdMob
        // adapter.
        RewardedAd.inventory.add(ResponseInfo("w1", "com.google.ads.mediation.admob.AdMobAdapter"))
        load(handler.loadCallback)
        // The ad reaches the slot, carrying the ad unit id that was passed to load.
        val shown = slot.getAdMobRewardedAd()!!
        assertEquals("rewarded-1", shown.adUnitId)
        var rewards = 0
        // The lambda adds up the amount of each reward granted; a total of 1 is expected below.
        shown.show(Robolectric.buildActivity(android.app.Activity::class.java).setup().get()) { rewards += it.amount }
        // Dismissal is called by hand on the callback now set on the ad; the publisher set its own
        // in onAdLoaded.
        shown.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        // Runs main-thread work posted by the dismissal before the events are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded VERIFIED", "showed", "dismissed"), events)
        assertEquals(1, rewards)
        // The SDK stood between the ad and the publisher's callback: closed, the ad leaves the slot
        assertEquals(null, slot.getAdMobRewardedAd())
        // A clean ad causes no AHListener call.
        assertEquals(emptyList<List<AdBlockReason>>(), blocked)

        // A second load through the same handler and slot, this time filled by the Pangle adapter.
        RewardedAd.inventory.add(ResponseInfo("w2", "com.google.ads.mediation.pangle.PangleMediationAdapter"))
        load(handler.loadCallback)
        // Only the load event is checked; the blocked ad is never shown.
        assertEquals("loaded BLOCKED", events.last())
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }

    @Test
    fun gamBannerIsFollowedThroughLoadImpressionAndCloseVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"responseInfo.mediationAdapterClassName","contains":"pangle","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(context, "key", null)
        val view = AdManagerAdView(context).apply { adUnitId = "/6499/banner" }
        val events = mutableListOf<String>()
        // lateinit because the publisher reads the adapter's result while the adapter takes the
        // publisher in its params.
        lateinit var adapter: GamBannerAdapter
        val publisher = object : AdListener() {
            override fun onAdLoaded() { events.add("loaded " + adapter.getAdResult().adStateResult) }
            override fun onAdImpression() { events.add("impression") }
            override fun onAdClosed() { events.add("closed") }
        }
        val blocked = mutableListOf<List<AdBlockReason>>()
        // AdapterFactory3's GAM_BANNER row
        val params = MediationParams(AdSdk.GAM, view, null, publisher, AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }, null).apply {
            result = AdResult.GAM_BANNER
            adFormat = AdFormat.BANNER
        }
        adapter = GamBannerAdapter(params)
        // The view's listener becomes the adapter's loadCallback, so the publisher is reached only
        // through the adapter.
        view.adListener = adapter.loadCallback as AdListener

        // fillingAdapter is static on AdView, so the finally block restores the AdMob adapter for
        // later tests, even if an assertion fails.
        try {
            AdView.fillingAdapter = "com.google.ads.mediation.admob.AdMobAdapter"
            view.loadAd(AdRequest.Builder().build())
            // Impression and close are called on the view's listener, which is the adapter's
            // callback, and are expected to reach the publisher.
            view.adListener.onAdImpression()
            view.adListener.onAdClosed()
            assertEquals(listOf("loaded VERIFIED", "impression", "closed"), events)
            assertEquals(emptyList<List<AdBlockReason>>(), blocked)

            // With Pangle as the filling adapter, the next load matches the rule.
            AdView.fillingAdapter = "com.google.ads.mediation.pangle.PangleMediationAdapter"
            view.loadAd(AdRequest.Builder().build())
            assertEquals("loaded BLOCKED", events.last())
            assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
        } finally {
            AdView.fillingAdapter = "com.google.ads.mediation.admob.AdMobAdapter"
        }
    }

    /** A served custom-format ad with one text asset. */
    private fun customAd(headline: String) = object : NativeCustomFormatAd {
        // Only Headline is offered; getText returns the headline for that name and null for any
        // other.
        override fun getAvailableAssetNames() = listOf("Headline")
        override fun getText(assetName: String): CharSequence? = headline.takeIf { assetName == "Headline" }
        override fun getImage(assetName: String): NativeAd.Image? = null
    }

    @Test
    fun gamCustomNativeAdIsCheckedByItsAssetsAndHandedToThePublisher() {
        // The key Headline_text is matched against the Headline asset's text. Lowercase casino
        // still matches Lucky Casino, so the test expects the match to ignore case; Running shoes
        // passes.
        val rule = """[{"key":"Headline_text","contains":"casino","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(context, "key", null)
        val served = mutableListOf<NativeCustomFormatAd>()
        val blocked = mutableListOf<List<AdBlockReason>>()
        // AdapterFactory3's GAM_NATIVE_CUSTOM_AD row; the ad arrives with the ad loader's load
        val params = MediationParams(AdSdk.GAM, Any(), null, NativeCustomFormatAd.OnCustomFormatAdLoadedListener { served.add(it) },
            AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }, null).apply {
            result = AdResult.GAM_NATIVE_CUSTOM_AD
            adFormat = AdFormat.NATIVE
        }
        val adapter = GoogleNativeCustomAdAdapter(params, JsonTemplate(AdCacheType.GAM_NATIVE_CUSTOM_AD_JSON))
        // This is the listener the ad loader would call with each ad; the test calls it directly.
        val listener = adapter.loadCallback as NativeCustomFormatAd.OnCustomFormatAdLoadedListener

        val clean = customAd("Running shoes")
        // The result is read right after the call, so the check finishes within it.
        listener.onCustomFormatAdLoaded(clean)
        assertEquals(AdStateResult.VERIFIED, adapter.getAdResult().adStateResult)
        assertEquals(emptyList<List<AdBlockReason>>(), blocked)

        val casino = customAd("Lucky Casino")
        listener.onCustomFormatAdLoaded(casino)
        assertEquals(AdStateResult.BLOCKED, adapter.getAdResult().adStateResult)
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
        // Both ads reach the publisher's listener in order: a block reports its reason but does
        // not hold the ad back.
        assertEquals(listOf(clean, casino), served)
    }
}
