/*
 * Initializes the AppLovin SDK with AdMob as mediation provider when the build is debuggable, then
 * registers a kind-0 ConsentUpdater so later consent changes reach AppLovin's privacy settings.
 */
package app.sdkinit

import android.content.Context
import android.content.pm.ApplicationInfo
import app.platform.BaseConsentManager
import app.reporting.ErrorReporter
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

suspend fun AppLovinInitCoroutine(state: BaseConsentManager) {
    try {
        val context: Context = AdsConfig.application
        // Reads the flag so its delegate is evaluated
        AdsConfig.muteAudioAds
        // The SDK is only initialized here for debuggable builds
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            val settings = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", context)
                .setMediationProvider("admob")
                .build()

            val sdk = AppLovinSdk.getInstance(context)
            // No completion listener is passed, so nothing here observes when initialization
            // finishes.
            sdk.initialize(settings, null)
        }
    } catch (e: Throwable) {
        ErrorReporter.getInstance().report(e)
    }

    // This call sits outside the try, so the listener is registered even when init was skipped or
    // threw.
    state.listeners.add(ConsentUpdater(0))
}
