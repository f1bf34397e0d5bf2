/*
 * Answers consent questions from stored preference values read through PrefsReader. When consent
 * is not allowed, it clears the ad SDK's stored data and its cached config file. isConsentAllowed
 * builds on isConsentGiven, and clearStoredConfig builds on isConsentAllowed.
 */
package app.consent.storage

import ads.interstitial.PrefsReader
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DtbSharedPreferences
import java.io.File

internal object ConsentState {
    private val prefsReader = PrefsReader()
    private var cachedConsent: Boolean? = null
    private var consentLoaded = false

    private val storageListener = StorageListener(this)

    private val tcfKeys = setOf(
        "IABTCF_TCString",
        "IABTCF_gdprApplies"
    )

    fun isConsentGiven(): Boolean {
        if (cachedConsent == true) return true

        var result = prefsReader.gdprApplies as Boolean?

        return if (result != null && result) true else prefsReader.consentRequired
    }

    fun isConsentAllowed(): Boolean {
        if (isConsentGiven()) {
            return prefsReader.consentAllowed
        }
        // When isConsentGiven is false, allowance is taken as true, so nothing gets cleared.
        return true
    }

    fun clearStoredConfig() {
        if (!isConsentAllowed()) {
            DtbSharedPreferences.clearStorage()

            // Without an SDK context no file is touched, and only the preference storage is
            // cleared.
            AdRegistration.getContext()?.filesDir?.run {
                val configFile = File(
                    "$absolutePath/config/aps_mobile_client_config.json"
                )
                if (configFile.exists()) {
                    configFile.delete()
                }
            }
        }
    }
}
