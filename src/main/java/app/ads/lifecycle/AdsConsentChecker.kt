package app.ads.lifecycle

import app.ads.config.ConsentStatus
import app.platform.ConsentPreloadResult
import app.settings.AppSettingsFetcher
import app.util.parseConsentStatus
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal class AdsConsentChecker(private val activity: n.j_2) {

    suspend fun check(scope: CoroutineScope) {
        // The start time is taken before the consent wait and passed to loadConsentForm.
        val startTime = System.currentTimeMillis()

        val configValue = pc.b_2.d().g.d("CONSENT_CONFIGURATION")
        var consentConfig = ConsentStatus.DEFAULT
        // The remote value is parsed only when b is 1 or 2. A parse failure keeps DEFAULT.
        if (configValue.b == 1 || configValue.b == 2) {
            consentConfig = runCatching { parseConsentStatus(configValue.d()) }.getOrDefault(consentConfig)
        }

        val consent = AdsHolder.adsConsent
        // Suspends until the consent SDK reports ready, and cancels with the caller.
        val result = suspendCancellableCoroutine<ConsentPreloadResult> { cont ->
            consent.whenReady { cont.resume(it) }
        }

        // Nothing more happens if the preload failed or the user is outside a consent region.
        if (!result.preloadSuccess || !result.insideConsentRegion) return
        // Stops here if the scope was cancelled during the wait.
        scope.ensureActive()

        // When the form must be shown, settings are fetched without loading the form here.
        if (result.mustShowForm) {
            AppSettingsFetcher.fetch(activity)
            return
        }

        val submitResult = withContext(Dispatchers.IO) {
            loadConsentForm(consent, startTime, consentConfig)
        }
        scope.ensureActive()
        // Only an explicit true continues; false or null stops.
        if (submitResult != true) return

        AppSettingsFetcher.fetch(activity)
    }
}
