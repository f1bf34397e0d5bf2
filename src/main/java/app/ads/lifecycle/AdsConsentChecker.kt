/*
 * Decides whether to show the ad SDK's consent form on the given activity. check reads the remote
 * consent configuration, then waits for the consent module to report readiness, and stops unless
 * preload succeeded inside a consent region. A required form is shown directly. Otherwise
 * loadConsentForm runs on the IO dispatcher, and the form is shown only on a true result.
 * Cancellation is checked after each suspension.
 */
package app.ads.lifecycle

import app.ads.config.ConsentStatus
import adsinit.AdsModule
import androidx.activity.ComponentActivity
import app.platform.ConsentContinuation
import app.platform.ConsentPreloadResult
import app.util.parseConsentStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import remoteconfig.RemoteConfigInstance

internal class AdsConsentChecker(private val activity: ComponentActivity) {

    suspend fun check(scope: CoroutineScope) {
        val startTime = System.currentTimeMillis()

        val configValue = RemoteConfigInstance.getInstance().handler.getValue("CONSENT_CONFIGURATION")
        var consentConfig = ConsentStatus.DEFAULT
        if (configValue.source == 1 || configValue.source == 2) {
            // A parse failure keeps ConsentStatus.DEFAULT instead of failing the whole check.
            consentConfig = runCatching { parseConsentStatus(configValue.asString()) }.getOrDefault(consentConfig)
        }

        val consent = AdsModule.adsConsent
        // The coroutine stays suspended until the continuation handed to whenReady is resumed, and
        // it can be cancelled while waiting.
        val result = suspendCancellableCoroutine<ConsentPreloadResult> { cont ->
            consent.whenReady(ConsentContinuation(cont, 0))
        }

        if (!result.preloadSuccess || !result.insideConsentRegion) return
        // Throws CancellationException if the scope was cancelled during the wait, so no form is
        // shown after cancellation.
        scope.ensureActive()

        // When the form must be shown, it is shown at once, without asking the remote configuration.
        if (result.mustShowForm) {
            consent.showConsentForm(activity, false)
            return
        }

        val submitResult = withContext(Dispatchers.IO) {
            loadConsentForm(consent, startTime, consentConfig)
        }
        scope.ensureActive()
        // Both null and false end the check here without showing anything.
        if (submitResult != true) return

        consent.showConsentForm(activity, false)
    }
}
