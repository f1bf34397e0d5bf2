/*
 * Follows an Audience Network interstitial that the app loads itself, through
 * FacebookInterstitialMediator. The mediator's loadCallback takes the place of the publisher's
 * InterstitialAdListener. It checks each loaded ad against the blocking rules and passes the
 * events on. The ad is a StandInInterstitial made with Unsafe.allocateInstance, so no constructor
 * or field initializer runs. Its placement id, the field the rule reads, can be changed between
 * loads. One mediator and one ad object serve both the clean and the flagged load.
 */
package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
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
class FacebookAdQualityTest {

    /**
     * Clears the process-wide configuration so this rule stays with this class.
     */
    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    /**
     * A loaded Audience Network interstitial of [placement]. The served SDK builds its ads through
     * a loader it fetches at run time, so the ad is made without its constructor.
     */
    open class StandInInterstitial : InterstitialAd(null, null) {
        // Stays null after allocation because allocateInstance skips the initializer; interstitial
        // sets it straight afterwards.
        var placement: String? = null
        override fun getPlacementId(): String? = placement
        // Always reports loaded, whatever state the skipped constructor would have set up.
        override fun isAdLoaded() = true
    }

    private fun interstitial(placement: String): StandInInterstitial {
        // Reflection reaches the JVM's Unsafe singleton through its private theUnsafe field.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance returns an instance without running any constructor, InterstitialAd's
        // included.
        val ad = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, StandInInterstitial::class.java) as StandInInterstitial
        return ad.apply { this.placement = placement }
    }

    @Test
    fun interstitialTheAppLoadsItselfIsFollowedByTheAudienceNetworkAdapterVerifiedWhenCleanAndBlockedByItsRules() {
        // Blocks any placement id containing flagged: 1234_clean passes and 1234_flagged is
        // blocked.
        val rule = """[{"key":"placementId","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val events = mutableListOf<String>()
        val blocked = mutableListOf<List<AdBlockReason>>()
        val publisher = object : InterstitialAdListener {
            override fun onAdLoaded(ad: Ad) { events.add("loaded") }
            override fun onError(ad: Ad, adError: AdError) { events.add("error") }
            override fun onInterstitialDisplayed(ad: Ad) { events.add("displayed") }
            override fun onInterstitialDismissed(ad: Ad) { events.add("dismissed") }
            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
        val ad = interstitial("1234_clean")
        // AdapterFactory3's FACEBOOK_INTERSTITIAL row
        val params = MediationParams(AdSdk.FACEBOOK, ad, null, publisher, AHListener { _, _, _, reasons -> blocked.add(reasons.toList()) }, null)
            .apply { result = AdResult.FACEBOOK_INTERSTITIAL; adFormat = AdFormat.INTERSTITIAL }
        // Built directly from params; loadCallback is the listener the app would give the Audience
        // Network.
        val wrapper = FacebookInterstitialMediator(params)
        val callback = wrapper.loadCallback as InterstitialAdListener

        // The callback is called as the Audience Network would call it; the rule check happens on
        // this load.
        callback.onAdLoaded(ad)
        // After a load, the mediator holds a FacebookInterstitialAdapter for the ad.
        assertTrue(wrapper.loadedAd is FacebookInterstitialAdapter)
        // Read right after onAdLoaded returns, so the result is set within that call.
        assertEquals(AdStateResult.VERIFIED, wrapper.adResult.adStateResult)
        callback.onInterstitialDisplayed(ad)
        callback.onInterstitialDismissed(ad)
        // The publisher's listener got each event in order; no error was raised.
        assertEquals(listOf("loaded", "displayed", "dismissed"), events)

        // Same object with a new placement, so the second load is checked afresh.
        ad.placement = "1234_flagged"
        callback.onAdLoaded(ad)
        assertEquals(AdStateResult.BLOCKED, wrapper.adResult.adStateResult)
        // Only the flagged load called the AHListener.
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)
    }
}
