package p.haeg.mediation

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OlderNetworksAdQualityTest {

    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun load(callback: InterstitialAdLoadCallback) = loadAdMobInterstitial(context, callback)

    @Test
    fun fyberAndFacebookInterstitialsServedThroughAdMobAreFollowedByTheirHandlersVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"responseInfo.responseId","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        SdkConfigHolder.setConfiguration(SdkConfiguration(blockingRules = JSONArray(rule)))
        AppHarbr.initialize(context, "key", null)
        val blocked = mutableListOf<List<AdBlockReason>>()
        val screen = mutableListOf<String>()
        val slot = AHAdMobInterstitialAd()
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
        val wrapper = AdMobInterstitial(params)

        InterstitialAd.inventory.add(ResponseInfo("clean-1", "com.google.ads.mediation.fyber.FyberMediationAdapter"))
        load(wrapper.loadCallback as InterstitialAdLoadCallback)
        // AdapterFactory2's interstitial row for FYBER: a display ad (no video content in its spot)
        assertTrue(wrapper.loadedAd is FyberDisplayInterstitialAdapter)
        assertEquals(AdStateResult.VERIFIED, wrapper.adResult.adStateResult)
        val shown = slot.getAdMobInterstitialAd()!!
        shown.show(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        shown.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("showed", "dismissed"), screen)

        InterstitialAd.inventory.add(ResponseInfo("flagged-2", "com.google.ads.mediation.fyber.FyberMediationAdapter"))
        load(wrapper.loadCallback as InterstitialAdLoadCallback)
        assertTrue(wrapper.loadedAd is FyberDisplayInterstitialAdapter)
        assertEquals(AdStateResult.BLOCKED, wrapper.adResult.adStateResult)
        assertEquals(listOf(listOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), blocked)

        // The FACEBOOK row: Audience Network's interstitial adapter follows the ad it served
        InterstitialAd.inventory.add(ResponseInfo("clean-3", "com.google.ads.mediation.facebook.FacebookMediationAdapter"))
        load(wrapper.loadCallback as InterstitialAdLoadCallback)
        assertTrue(wrapper.loadedAd is FacebookInterstitialAdapter)
        assertEquals(AdStateResult.VERIFIED, wrapper.adResult.adStateResult)
    }
}
