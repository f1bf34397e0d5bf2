package p.haeg.mediation

import androidx.test.core.app.ApplicationProvider
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The mediators that hand the SDK their ads by call (no SDK class of their own): AdapterFactory3's verifiers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DirectMediationAdQualityTest {

    @After
    fun forgetConfiguration() = SdkConfigHolder.setConfiguration(null)

    @Test
    fun aVerifierHandsEachServedAdToItsNetworkHandlerVerifiedWhenCleanAndBlockedByItsRules() {
        val rule = """[{"key":"responseInfo.responseId","contains":"flagged","reason":"APP_EXPERIENCE_FORCE_CLOSE_AD"}]"""
        // The verifiers check only a network whose adapter version is in the configured range
        val versions = JSONObject("""{"admob":[{"ad_ver":"0","sdk_ver":"2.20"},{"ad_ver":"99","sdk_ver":"2.25.0"}]}""")
        SdkConfigHolder.setConfiguration(SdkConfiguration(sdkConfig = versions, blockingRules = JSONArray(rule)))
        AppHarbr.initialize(ApplicationProvider.getApplicationContext(), "key", null)
        val listener = object : AdEventListener { override fun release() {} }
        // AdMost's own verifier, and the one the mediators without one share (Gravite's here)
        for (row in listOf(AdResult.ADMOST_INTERSTITIAL, AdResult.GRAVITE_INTERSTITIAL)) {
            val params = MediationParams(row.mediator, Any(), null, null, null, null).apply { result = row; adFormat = row.format }
            val verifier = AdapterFactory3.createAdapter(params) as AbstractAdAdapter<*>
            for ((id, expected) in listOf("clean-1" to AdStateResult.VERIFIED, "flagged-2" to AdStateResult.BLOCKED)) {
                val ad = InterstitialAd("unit-1", ResponseInfo(id, "com.google.ads.mediation.admob.AdMobAdapter"))
                verifier.verifyAd(ad, "unit-1", AdSdk.ADMOB, null, null, null, null, null, listener)
                // AdapterFactory2's AdMob interstitial row follows the ad through its display and close
                assertNotNull(row.name, verifier.callback)
                verifier.startVerification(ad, AdFormat.INTERSTITIAL)
                assertEquals(row.name, expected, verifier.adResult.adStateResult)
                verifier.stopVerification(ad, AdFormat.INTERSTITIAL)
            }
            verifier.release()
        }
    }
}
