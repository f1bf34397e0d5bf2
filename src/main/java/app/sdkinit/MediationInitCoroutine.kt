package app.sdkinit

import app.platform.BaseConsentManager
import app.reporting.ErrorReporter
import com.google.android.gms.ads.MobileAds

/** Starts the mediation SDK (AdMob). */
suspend fun MediationInitCoroutine(state: BaseConsentManager) {
    try {
        MobileAds.initialize(AdsConfig.application)
    } catch (e: Throwable) {
        ErrorReporter.getInstance().report(e)
    }
    // Kind 1 ignores consent updates; AdMob reads the TCF values itself.
    state.listeners.add(ConsentUpdater(1))
}
