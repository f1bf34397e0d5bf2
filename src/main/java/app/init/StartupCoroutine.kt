/*
 * Runs the app's startup steps in order. It computes whether the app was free last session and
 * configures the ad settings with ads disabled. It registers first-activity callbacks and passes
 * the init callback and free flag to the ads manager. Then it launches consent initialization
 * without waiting for it and hooks billing updates to a sync object.
 */
package app.init

import androidx.preference.PreferenceManager
import app.ads.ServiceProvider
import app.billing.BillingHolder
import adsinit.AdsModule
import app.purchases.PurchaseManager
import app.sdkinit.AdsConfig
import app.sdkinit.AppHarbrInitCallback
import app.sdkinit.ConsentInitCoroutine
import app.sdkinit.FirstActivityCallbacks
import com.garlano.transcribeapp.TranscribeApp
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@OptIn(DelicateCoroutinesApi::class)
suspend fun startupCoroutine(app: TranscribeApp) {
    app.logStartupAfterDelay()

    val context = AppSupport.application
    // True only when the stored flag (true if absent) is set and the current plan is both loaded
    // and free. When the flag is false, the plan is never queried.
    val wasFreeLastSession = PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean("com.appgen.sessionmanager.was_app_free_last_session", true) &&
        PurchaseManager.selectCurrentPlan().let { it.isLoaded() && it.isFree }

    val application = AdsModule.application
    val adsConsent = AdsModule.adsConsent
    val adsManager = AdsModule.adsManager
    val initializationCallback = AppHarbrInitCallback()
    AdsConfig.application = application
    AdsConfig.enabled = false
    AdsConfig.appStoreUrl =
        "https://play.google.com/store/apps/details?id=ai.transcribe.voice.to.text.notes.meeting.assistant"

    application.registerActivityLifecycleCallbacks(FirstActivityCallbacks(application, adsConsent))
    // Locking on adsManager makes both fields appear together to other code that synchronizes on
    // the same object.
    synchronized(adsManager) {
        adsManager.initializationCallback = initializationCallback
        adsManager.wasAppFree = wasFreeLastSession
    }

    // The GlobalScope job is not tied to the caller, so this function returns before consent
    // initialization finishes.
    GlobalScope.launch { ConsentInitCoroutine(adsConsent, adsManager) }

    val billingSync = ServiceProvider(app)
    // Every invocation of the listeners in BillingHolder.listeners calls the one ServiceProvider
    // built here.
    BillingHolder.listeners.add { billingSync() }
}
