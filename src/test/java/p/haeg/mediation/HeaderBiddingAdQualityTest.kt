/*
 * Drives header-bidding and mediated ads through AppHarbr under Robolectric and checks that each
 * one comes out verified when clean and blocked when a configured rule matches. Each test installs
 * a blocking rule through SdkConfigHolder and collects what an AHListener reports. It then plays
 * the ad network's callbacks in load, show and close order. They go either through the listener
 * AppHarbr hands back or through the adapter AdapterFactory2 picks, and the ad state is read
 * between show and close. Publisher listeners record what is passed on to them, so the tests also
 * check that wrapping keeps the publisher's callbacks in order.
 */
package p.haeg.mediation

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.adsbynimbus.openrtb.response.BidResponse as NimbusBid
import com.adsbynimbus.request.NimbusResponse
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.appharbr.sdk.engine.listeners.AHListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener
import org.prebid.mobile.rendering.bidding.data.bid.Bid
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialEventHandler
import org.prebid.mobile.rendering.bidding.response.BidResponse
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HeaderBiddingAdQualityTest {

    /**
     * SdkConfigHolder is called without an instance, so a configuration set here would still be in
     * force in the next test; resetting it to null after each test keeps rules from carrying over.
     */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /** The primary ad server's side of a Prebid unit: the ad unit it requests. */
    private class GamEventHandler(val adUnitId: String) : InterstitialEventHandler

    /** The publisher's Prebid listener: notes each event it is told of. */
    private class Publisher : InterstitialAdUnitListener {
        /**
         * Event names in the order they arrived; tests compare the whole list, so an extra,
         * missing or reordered forward fails them.
         */
        val events = mutableListOf<String>()
        override fun onAdLoaded(adUnit: InterstitialAdUnit) { events.add("load") }
        override fun onAdDisplayed(adUnit: InterstitialAdUnit) { events.add("display") }
        override fun onAdFailed(adUnit: InterstitialAdUnit, exception: AdException) { events.add("failed") }
        override fun onAdClicked(adUnit: InterstitialAdUnit) { events.add("click") }
        override fun onAdClosed(adUnit: InterstitialAdUnit) { events.add("close") }
    }

    /** A unit Prebid renders itself: its winning bid carries the markup. */
    private fun prebidUnit(gamUnit: String, auctionId: String) = InterstitialAdUnit(GamEventHandler(gamUnit)).apply {
        // Both units get the same creative id, cr-1, so the bidResponse.id rule tells them apart
        // only by auction id: auction-1 passes, while flagged-auction contains flagged and is
        // blocked.
        bidResponse = BidResponse(auctionId, Bid("<div>creative</div>", "cr-1"))
    }

    /** Plays Prebid's part for one ad through the listener the SDK handed back: loaded, displayed, closed. */
    private fun serve(unit: InterstitialAdUnit, publisher: Publisher, ahListener: AHListener, check: () -> Unit) {
        // AppHarbr returns the listener Prebid should call in place of the publisher's; the !!
        // fails the test at once if no wrapper comes back for this SDK and unit.
        val listener = AppHarbr.addInterstitial<InterstitialAdUnitListener>(AdSdk.PREBID, unit, publisher, ahListener)!!
        listener.onAdLoaded(unit)
        listener.onAdDisplayed(unit)
        // The state is checked after display and before close, the point by which the SDK is
        // expected to have decided.
        check()
        listener.onAdClosed(unit)
        // Even a blocked ad reaches the publisher with load, display and close in order, so the
        // wrapper is expected to forward these events rather than hold them back.
        assertEquals(listOf("load", "display", "close"), publisher.events)
    }

    @Test
    fun prebidInterstitialIsFollowedThroughItsEventsVerifiedWhenCleanAndBlockedByItsRules() {
        // A rule names a field path on the ad, a substring to look for in it, and the
        // AdBlockReason name to report when the substring is found.
        val rule = """[{"key":"bidResponse.id","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val blocked = mutableListOf<Pair<String?, List<AdBlockReason>>>()
        // Records the reported unit id with its reasons; a verified ad is expected to add nothing
        // here.
        val ahListener = AHListener { _, unitId, _, reasons -> blocked.add(unitId to reasons.toList()) }

        val clean = prebidUnit("/6499/level_end", "auction-1")
        serve(clean, Publisher(), ahListener) { assertEquals(AdStateResult.VERIFIED, AppHarbr.getInterstitialResult(clean).adStateResult) }

        val flagged = prebidUnit("/6499/startup", "flagged-auction")
        serve(flagged, Publisher(), ahListener) { assertEquals(AdStateResult.BLOCKED, AppHarbr.getInterstitialResult(flagged).adStateResult) }
        // Only the flagged unit is reported, once, and under the ad unit id of its GamEventHandler
        // rather than its auction id.
        assertEquals(listOf("/6499/startup" to listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }

    /** The publisher's Pangle load listener: notes what it is told. */
    private class PangleListener : PAGInterstitialAdLoadListener {
        val events = mutableListOf<String>()
        override fun onAdLoaded(interstitialAd: PAGInterstitialAd) { events.add("load") }
        override fun onError(code: Int, message: String) { events.add("error") }
    }

    @Test
    fun pangleInterstitialIsFollowedThroughItsEventsVerifiedWhenCleanAndBlockedByItsRules() {
        // The key reaches into the Pangle ad's mediaExtraInfo map, so the creative_id set on each
        // ad below decides the outcome: cr-flagged contains flagged, cr-clean does not.
        val rule = """[{"key":"mediaExtraInfo.creative_id","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val blocked = mutableListOf<Pair<String?, List<AdBlockReason>>>()
        val ahListener = AHListener { _, unitId, _, reasons -> blocked.add(unitId to reasons.toList()) }

        // Both cases share one ahListener and one blocked list, so the assertion after the loop
        // covers both passes together.
        for ((creative, expected) in listOf("cr-clean" to AdStateResult.VERIFIED, "cr-flagged" to AdStateResult.BLOCKED)) {
            val publisher = PangleListener()
            // Built as AdapterFactory3's PANGLE_INTERSTITIAL row builds it; Pangle loads through its listener.
            val wrapper = PangleInterstitialAdapter(MediationParams(AdSdk.PANGLE, Any(), null, publisher, ahListener, null))
            // tag_id becomes the unit id the listener reports, as pangle-cr-flagged in the final
            // assertion shows.
            val ad = PAGInterstitialAd().apply { mediaExtraInfo["tag_id"] = "pangle-$creative"; mediaExtraInfo["creative_id"] = creative }
            // Calling the wrapper's load callback plays Pangle's successful load; show and
            // dismissal then come through the ad's interaction listener as it stands after this
            // call.
            wrapper.loadCallback.onAdLoaded(ad)
            ad.adInteractionListener.onAdShowed()
            assertEquals(expected, wrapper.adResult.adStateResult)
            ad.adInteractionListener.onAdDismissed()
            // The publisher's load listener hears only the load: show and dismissal reach the ad's
            // interaction listener, not it.
            assertEquals(listOf("load"), publisher.events)
        }
        assertEquals(listOf("pangle-cr-flagged" to listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }

    /** The publisher's in-app bidding: the Prebid or Nimbus ad that won the banner's auction. */
    private class Bidding(val prebid: Any? = null, val nimbus: Any? = null) : InAppBidding {
        /**
         * No Amazon object is ever offered, so only the Prebid or Nimbus object given to the
         * constructor can be found.
         */
        override fun getAmazonObject(adFormat: AdFormat, mediationAdUnitId: String): Any? = null
        override fun getPrebidObject(adFormat: AdFormat, mediationAdUnitId: String): Any? = prebid
        override fun getNimbusObject(adFormat: AdFormat, mediationAdUnitId: String): Any? = nimbus
    }

    /** GAM's banner data as its reader gives it: the creative's HTML, which names the bid that won it. */
    private class GamCreative(private val html: String) : BaseDataAdapter<Any>() {
        /**
         * Everything but the HTML is a fixed stub; the test relies on getHtml carrying the winning
         * bid's id.
         */
        override fun parseAdView(adView: WeakReference<Any>) {}
        override fun clearResources() {}
        override fun getFormat() = AdResponseType.MRAID
        override fun getAdSdk() = MediaType.UNKNOWN
        override fun getAdUnitId() = "/6499/banner"
        override fun getAdConfig(): AdPlacementType? = null
        override fun getHtml() = html
        override fun destroy() {}
        override fun getData(): Any? = null
    }

    @Test
    fun nimbusBannerWhoseBidWonGamsCreativeIsCheckedVerifiedWhenCleanAndBlockedByItsRules() {
        // This rule reads the bid's creative id, so the two loop cases differ only in the creative
        // passed to serve.
        val rule = """[{"key":"creativeId","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        // GAM's banner section says where the winning bid's id stands in the creative.
        val gam = JSONObject("""{"gam":{"banner":{"bid":{"key":"nimbus_id=","ml":30,"reg":"nimbus_id=[a-z0-9-]+"}}}}""")
        // adNetworksDetails is installed alongside the rule so that the banner's GAM section is
        // present when the adapter is chosen.
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule), adNetworksDetails = gam))
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppHarbr.initialize(context, "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        // Builds a GAM banner whose in-app bidding holds a Nimbus bid with this auction id and
        // creative, and returns the adapter AdapterFactory2 picks for it, or null if it picks
        // none.
        fun serve(auctionId: String, creative: String): AdAdapter? {
            val banner = FrameLayout(context)
            val bid = Bidding(nimbus = NimbusResponse(NimbusBid(auctionId, creative, "<div>nimbus</div>")))
            val params = AdNetworkParams(AdTracker(), AdInfo2(AdSdk.GAM, banner, AdFormat.BANNER, "/6499/banner"), banner, AdEventTracker(), ahListener, null, bid)
            // The creative names auction-1: the pattern nimbus_id=[a-z0-9-]+ matches
            // nimbus_id=auction-1 and stops at the ampersand, so a bid with that id is taken as
            // the winner and one for auction-2 is not.
            params.setAdRef(GamCreative("""<script>var t="nimbus_id=auction-1&hb_pb=1.20"</script>"""))
            return AdapterFactory2.createBannerAdapter(params)?.getAdAdapter()
        }
        for ((creative, expected) in listOf("cr-clean" to AdStateResult.VERIFIED, "cr-flagged" to AdStateResult.BLOCKED)) {
            // The cast fails the test unless the factory followed the banner into the Nimbus
            // adapter.
            val adapter = serve("auction-1", creative) as NimbusBannerAdapter
            // No view is passed on load; the banner already went in through AdNetworkParams.
            adapter.onAdLoaded(null)
            adapter.onStarted()
            assertEquals(expected, adapter.getAdResult().adStateResult)
            adapter.onFinished()
            // Each pass destroys its adapter, and the next pass builds a new banner and adapter.
            adapter.destroy()
        }
        // This listener keeps reasons only, not unit ids: a single report, for cr-flagged.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
        // A Nimbus bid the creative does not name lost the auction: no Nimbus adapter follows the banner.
        assertTrue(serve("auction-2", "cr-clean") !is NimbusBannerAdapter)
    }

    @Test
    fun gamServedInAppBiddingPrebidBannerGoesToItsOwnAdapterVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"creativeId","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        // GAM served the banner; the publisher's in-app bidding holds Prebid's banner that won it.
        fun serve(creative: String): AdStateResult {
            // The creative id is the Bid's second argument, which the creativeId rule checks; the
            // markup is the same in both calls.
            val prebid = BannerView(context).apply { bidResponse = BidResponse("auction-1", Bid("<div>mraid</div>", creative)) }
            val bidding = Bidding(prebid = prebid)
            val view = AdManagerAdView(context).apply { adUnitId = "/6499/banner" }
            // Both the SDK and adNetworkSdk say GAM; the Prebid banner is reached only through the
            // Bidding object passed below.
            val info = AdInfo2(AdSdk.GAM, view, AdFormat.BANNER, view.adUnitId).apply { adNetworkSdk = AdSdk.GAM }
            val params = AdNetworkParams(AdTracker(), info, view, AdEventTracker(), ahListener, null, bidding)
            // The cast fails the test unless the factory routes a GAM banner with a Prebid winner
            // to PrebidBannerAdNetwork2.
            val adapter = AdapterFactory2.createBannerAdapter(params)!!.getAdAdapter() as PrebidBannerAdNetwork2
            adapter.onAdLoaded(view)
            adapter.onStarted()
            adapter.onAdShown(view)
            // The state is read after show and before close and destroy, so it is the value for
            // the ad on screen.
            val result = adapter.getAdResult().adStateResult
            adapter.onAdClosed()
            adapter.destroy()
            return result
        }

        // cr-clean holds no flagged and passes; cr-flagged is blocked and gives the only report.
        assertEquals(AdStateResult.VERIFIED, serve("cr-clean"))
        assertEquals(AdStateResult.BLOCKED, serve("cr-flagged"))
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }

    /** An OpenWrap rewarded ad whose creative is a VAST video, as its getters give it. */
    class VastRewardedAd(val creativeId: String) {
        /**
         * The creative id appears only as the Ad element's id inside the VAST markup, so the
         * creativeId rule has to find it there.
         */
        val adMarkup = "<VAST version=\"4.0\"><Ad id=\"$creativeId\"/></VAST>"
    }

    @Test
    fun openWrapVastRewardedIsFollowedIntoItsScreenVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"creativeId","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        val blocked = mutableListOf<List<AdBlockReason>>()
        val ahListener = AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }

        for ((creative, expected) in listOf("cr-clean" to AdStateResult.VERIFIED, "cr-flagged" to AdStateResult.BLOCKED)) {
            val ad = VastRewardedAd(creative)
            // The SDK is GAM while adNetworkSdk is OPEN_WRAP_DFP: an OpenWrap ad served through
            // GAM.
            val info = AdInfo2(AdSdk.GAM, ad, AdFormat.REWARDED, "/6499/reward").apply { adNetworkSdk = AdSdk.OPEN_WRAP_DFP }
            val bus = AdEventTracker()
            val played = mutableListOf<Any?>()
            // Collects every payload published for ON_AD_PLAYER_DATA_READY on this ad's own event
            // tracker, so the test can see what the adapter hands on once the ad is shown.
            bus.register(listOf(BlockingListener<Any?>(BlockingEventType.ON_AD_PLAYER_DATA_READY) { played.add(it) }))
            // AdapterFactory2's OpenWrap rewarded row: the VAST creative gets the adapter that follows its player.
            val adapter = AdapterFactory2.createRewardedAdapter(AdNetworkParams(AdTracker(), info, ad, bus, ahListener))!!.getAdAdapter() as RewardedAdNetwork
            adapter.onAdLoaded(ad)
            adapter.onStarted()
            // Robolectric builds the full-screen activity and runs it through setup, so a live
            // activity is what gets passed as the shown object.
            val screen = Robolectric.buildActivity(POBFullScreenActivity::class.java).setup().get()
            adapter.onAdShown(screen)
            assertEquals(expected, adapter.getAdResult().adStateResult)
            // The activity given at show must have been published as player data, which shows that
            // the adapter followed the ad into its screen.
            assertTrue(screen in played)
            adapter.onAdClosed()
            adapter.onFinished()
            adapter.destroy()
        }
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }
}
