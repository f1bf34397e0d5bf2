package app.sdkinit

import adsinit.AdsModule
import app.platform.BaseConsentManager
import app.reporting.ErrorReporter
import com.appharbr.sdk.engine.AppHarbr

/** Starts the ad-quality SDK (AppHarbr) with the ads manager's callback, when the check is on. */
suspend fun VendorInitCoroutine(state: BaseConsentManager) {
    if (!AdsModule.appHarbrEnabled) return
    try {
        val callback = AdsModule.adsManager.initializationCallback
        AppHarbr.initialize(AdsConfig.application, "YOUR_APPHARBR_API_KEY", callback)
    } catch (e: Throwable) {
        ErrorReporter.getInstance().report(e)
    }
}
