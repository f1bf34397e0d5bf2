/*
 * Turns off Tappx's automatic privacy disclaimer, then registers a kind-6 ConsentUpdater that
 * grants or denies Tappx consent on updates.
 */
package app.sdkinit

import app.platform.BaseConsentManager
import app.reporting.ErrorReporter
import com.tappx.sdk.android.Tappx

suspend fun TappxPrivacyInitCoroutine(state: BaseConsentManager) {
    try {
        val app = AdsConfig.application
        // Reads the flag so its delegate is evaluated
        AdsConfig.muteAudioAds
        Tappx.getPrivacyManager(app)
                        .setAutoPrivacyDisclaimerEnabled(false)
    } catch (e: Throwable) {
        ErrorReporter.getInstance().report(e)
    }
    // This runs even if the disclaimer call failed.
    state.listeners.add(ConsentUpdater(6))
}
