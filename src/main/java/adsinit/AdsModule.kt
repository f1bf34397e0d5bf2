package adsinit

import app.platform.UmpConsentManager
import app.sdkinit.ConsentGate
import com.garlano.transcribeapp.TranscribeApp

/**
 * The one holder of the ads stack that TranscribeApp builds: the application, the consent manager and the ads
 * manager. The AppHarbr switches say whether the ad-quality check runs on interstitials and banners.
 */
object AdsModule {
    lateinit var application: TranscribeApp
    lateinit var adsConsent: UmpConsentManager
    lateinit var adsManager: ConsentGate

    var appHarbrEnabled: Boolean = true
    val appHarbrParams = AppHarbrParams()

    class AppHarbrParams {
        var interstitialCheck: Boolean = true
        var bannerCheck: Boolean = true
    }
}
