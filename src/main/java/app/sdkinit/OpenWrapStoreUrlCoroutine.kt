/*
 * Hands OpenWrap the app store URL from AdsConfig, then registers a kind-5 ConsentUpdater, which
 * does nothing on consent changes.
 */
package app.sdkinit

import app.platform.BaseConsentManager
import app.reporting.ErrorReporter
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import java.net.URL

suspend fun OpenWrapStoreUrlCoroutine(state: BaseConsentManager) {
    try {
        val storeUrl = AdsConfig.appStoreUrl
        // Reads the flag so its delegate is evaluated
        AdsConfig.muteAudioAds
        val appInfo = POBApplicationInfo()
        // A malformed appStoreUrl makes URL throw, so OpenWrap gets no app info, but the listener
        // is still registered.
        appInfo.setStoreURL(URL(storeUrl))
        OpenWrapSDK.setApplicationInfo(appInfo)
    } catch (e: Throwable) {
        ErrorReporter.getInstance().report(e)
    }
    state.listeners.add(ConsentUpdater(5))
}
