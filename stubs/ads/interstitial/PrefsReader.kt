// Stand-in for the Amazon APS SDK's consent preference reader (not served by Maven Central): reads
// the IAB TCF values that a consent platform stores in the default shared preferences.
package ads.interstitial

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.amazon.device.ads.AdRegistration

class PrefsReader {
    private val prefs: SharedPreferences?
        get() = AdRegistration.getContext()?.let { PreferenceManager.getDefaultSharedPreferences(it) }

    /** IABTCF_gdprApplies as a Boolean, or null while no consent platform has stored it. */
    val gdprApplies: Any?
        get() = prefs?.takeIf { it.contains("IABTCF_gdprApplies") }?.getInt("IABTCF_gdprApplies", 0)?.let { it == 1 }

    /** Consent is required when GDPR applies. */
    val consentRequired: Boolean
        get() = gdprApplies == true

    /** Ads may use data once a TC string has been stored. */
    val consentAllowed: Boolean
        get() = !prefs?.getString("IABTCF_TCString", null).isNullOrEmpty()
}
