/*
 * Checks ad-quality handling for interstitials from AdMob mediation, from a DT Exchange ad spot
 * and from AdColony. Each test sets a single rule that blocks ads whose given key contains
 * "flagged". It builds a wrapper from MediationParams and drives the wrapper's load callback by
 * hand. It then asserts three things: which inner adapter the wrapper chose (loadedAd), VERIFIED
 * for a "clean-…" ad and BLOCKED for a "flagged-…" ad, and that the publisher's own callbacks
 * still heard their events in order. The main looper is idled before event lists are compared, so
 * posted work has run.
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
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OlderNetworksAdQualityTest {

    /**
     * Resetting the configuration after each test keeps its rule away from later tests.
     */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /**
     * One Application context serves the AdMob load helper and blockFlagged.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Loads an AdMob interstitial with the given callback; the AdMob test passes the wrapper's
     * load callback.
     */
    private fun load(callback: InterstitialAdLoadCallback) = loadAdMobInterstitial(context, callback)

    @Test
    fun fyberAndFacebookInterstitialsServedThroughAdMobAreFollowedByTheirHandlersVerifiedWhenCleanAndBlockedByItsRules() {
        // The rule reads the response id: "clean-1" and "clean-3" pass, and "flagged-2" is
        // blocked.
        val rule = """[{"key":"responseInfo.responseId","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(context, "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val screen = mutableListOf<String>()
        // After a load the test takes the ad to show out of this slot, through
        // getAdMobInterstitialAd.
        val slot = AHAdMobInterstitialAd()
        // On load, the publisher puts its own full-screen callback on the ad; screen records
        // showed and dismissed only if those events reach it.
        val publisher = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() { screen.add("showed") }
                    override fun onAdDismissedFullScreenContent() { screen.add("dismissed") }
                }
            }
        }
        // AdapterFactory3's ADMOB_INTERSTITIAL row
        val params = MediationParams(AdSdk.ADMOB, slot, null, publisher, AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }, null)
            .apply { result = AdResult.ADMOB_INTERSTITIAL; adFormat = AdFormat.INTERSTITIAL }
        // One wrapper serves all three loads below; each load replaces its loadedAd and adResult.
        val wrapper = AdMobInterstitial(params)

        // The adapter class name in the response info makes the wrapper pick the Fyber path, and
        // "clean-1" does not match the rule.
        InterstitialAd.inventory.add(ResponseInfo("clean-1", "com.google.ads.mediation.fyber.FyberMediationAdapter"))
        load(wrapper.loadCallback as InterstitialAdLoadCallback)
        // AdapterFactory2's interstitial row for FYBER: a display ad (no video content in its spot)
        assertTrue(wrapper.loadedAd is FyberDisplayInterstitialAdapter)
        assertEquals(AdStateResult.VERIFIED, wrapper.adResult.adStateResult)
        // The !! fails if the slot has no ad to show after a verified load.
        val shown = slot.getAdMobInterstitialAd()!!
        shown.show(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        // Dismissal is sent to whatever callback the shown ad holds; screen only gains "dismissed"
        // if that callback reaches the publisher's.
        shown.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        // Idling the main looper runs any callbacks posted to it before screen is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("showed", "dismissed"), screen)

        // Same wrapper, new response "flagged-2", which the rule matches.
        InterstitialAd.inventory.add(ResponseInfo("flagged-2", "com.google.ads.mediation.fyber.FyberMediationAdapter"))
        load(wrapper.loadCallback as InterstitialAdLoadCallback)
        assertTrue(wrapper.loadedAd is FyberDisplayInterstitialAdapter)
        assertEquals(AdStateResult.BLOCKED, wrapper.adResult.adStateResult)
        // There is only one reason list; the earlier clean load reported nothing.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)

        // The FACEBOOK row: Audience Network's interstitial adapter follows the ad it served
        InterstitialAd.inventory.add(ResponseInfo("clean-3", "com.google.ads.mediation.facebook.FacebookMediationAdapter"))
        // The Facebook adapter class name selects the other inner adapter, and "clean-3" passes
        // the rule.
        load(wrapper.loadCallback as InterstitialAdLoadCallback)
        assertTrue(wrapper.loadedAd is FacebookInterstitialAdapter)
        assertEquals(AdStateResult.VERIFIED, wrapper.adResult.adStateResult)
    }

    /**
     * Installs one rule that blocks ads whose [key] contains "flagged", then initializes AppHarbr,
     * the same order every test in this class uses.
     */
    private fun blockFlagged(key: String) {
        val rule = """[{"key":"$key","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(context, "key", null)
    }

    /** A DT Exchange ad spot the publisher requested under [spotId], its full-screen controller set up. */
    private fun spot(spotId: String, controller: InneractiveFullscreenUnitController): InneractiveAdSpot =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InneractiveAdSpot::class.java)) { proxy, method, args ->
            when (method.name) {
                "getRequestedSpotId", "toString" -> spotId
                "getSelectedUnitController" -> controller
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                else -> null
            }
        } as InneractiveAdSpot

    @Test
    fun fyberInterstitialSpotIsFollowedByItsHandlerThroughImpressionAndDismissalVerifiedWhenCleanAndBlockedByItsRules() {
        // DT Exchange spots are judged by their requested spot id.
        blockFlagged("requestedSpotId")
        val blocked = mutableListOf<List<AdBlockReason>>()
        val heard = mutableListOf<String>()
        // The publisher records each successful request with its spot id and ignores failures.
        val publisher = object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveSuccessfulAdRequest(spot: InneractiveAdSpot) { heard.add("loaded ${spot.requestedSpotId}") }
            override fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot?, errorCode: InneractiveErrorCode?) {}
        }
        // The publisher's events listener goes on the controller before the wrapper sees the spot.
        // The test later calls whatever listener the controller holds, so impression and dismissed
        // reach heard only through forwarding.
        val controller = InneractiveFullscreenUnitController().apply {
            eventsListener = object : InneractiveFullscreenAdEventsListenerAdapter() {
                override fun onAdImpression(spot: InneractiveAdSpot?) { heard.add("impression") }
                override fun onAdDismissed(spot: InneractiveAdSpot?) { heard.add("dismissed") }
            }
        }
        val clean = spot("clean-1", controller)
        // AdapterFactory3's FYBER_INTERSTITIAL row
        val params = MediationParams(AdSdk.FYBER, clean, null, publisher, AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }, null)
            .apply { result = AdResult.FYBER_INTERSTITIAL; adFormat = AdFormat.INTERSTITIAL }
        // The wrapper is built from the clean spot; its loadCallback is then called in DT
        // Exchange's place.
        val wrapper = FyberInterstitialAdapter(params)
        val callback = wrapper.loadCallback as InneractiveAdSpot.RequestListener

        // A successful request is the load event, and the verdict is read right after it.
        callback.onInneractiveSuccessfulAdRequest(clean)
        // AdapterFactory2's FYBER interstitial row: a display ad (no video content in its spot)
        assertTrue(wrapper.loadedAd is FyberDisplayInterstitialAdapter)
        assertEquals(AdStateResult.VERIFIED, wrapper.adResult.adStateResult)
        (controller.eventsListener as InneractiveFullscreenAdEventsListener).run {
            // Impression and dismissal are sent to the listener now on the controller, not
            // straight to the publisher's.
            onAdImpression(clean)
            onAdDismissed(clean)
        }
        // Idling the looper lets posted forwards reach heard before the list check.
        shadowOf(Looper.getMainLooper()).idle()
        // The order is load, then impression, then dismissal, all from the clean spot.
        assertEquals(listOf("loaded clean-1", "impression", "dismissed"), heard)

        // A second spot reuses the same controller but carries the id "flagged-2".
        callback.onInneractiveSuccessfulAdRequest(spot("flagged-2", controller))
        assertEquals(AdStateResult.BLOCKED, wrapper.adResult.adStateResult)
        // One reason list, from the flagged spot only.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }

    @Test
    fun adColonyInterstitialIsFollowedByItsAdapterThroughOpenAndCloseVerifiedWhenCleanAndBlockedByItsRules() {
        // AdColony ads are judged by their zone ID.
        blockFlagged("zoneID")
        val blocked = mutableListOf<List<AdBlockReason>>()
        val heard = mutableListOf<String>()
        // The publisher records fill (with zone ID), open and close; any other callback adds
        // nothing.
        val publisher = object : AdColonyInterstitialListener() {
            override fun onRequestFilled(ad: AdColonyInterstitial) { heard.add("filled ${ad.zoneID}") }
            override fun onOpened(ad: AdColonyInterstitial) { heard.add("opened") }
            override fun onClosed(ad: AdColonyInterstitial) { heard.add("closed") }
        }
        // AdapterFactory3's ADCOLONY_INTERSTITIAL row; the publisher requests its zone's ad with the wrapper's listener
        val params = MediationParams(AdSdk.ADCOLONY, "zone", null, publisher, AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }, null)
            .apply { result = AdResult.ADCOLONY_INTERSTITIAL; adFormat = AdFormat.INTERSTITIAL }
        // Open and close below are sent to the wrapper's listener, so the publisher hears them
        // only by forwarding.
        val wrapper = AdColonyInterstitialMediator(params)
        val callback = wrapper.loadCallback as AdColonyInterstitialListener

        // The ad's zone ID "clean-1" is what the rule on zoneID reads and what heard records.
        val clean = AdColonyInterstitial("clean-1")
        callback.onRequestFilled(clean)
        // AdapterFactory2's ADCOLONY interstitial row
        assertTrue(wrapper.loadedAd is AdColonyInterstitialAdapter)
        assertEquals(AdStateResult.VERIFIED, wrapper.adResult.adStateResult)
        callback.onOpened(clean)
        callback.onClosed(clean)
        // Idling the looper runs posted forwards before heard is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("filled clean-1", "opened", "closed"), heard)

        // A new ad on the same callback with zone ID "flagged-2", which the rule blocks.
        callback.onRequestFilled(AdColonyInterstitial("flagged-2"))
        assertEquals(AdStateResult.BLOCKED, wrapper.adResult.adStateResult)
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }
}
