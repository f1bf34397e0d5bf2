package app.platform

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * IAB TCF v2 purpose checks on the strings a CMP stores (IABTCF_PurposeConsents and
 * IABTCF_PurposeLegitimateInterests): character n-1 is '1' when purpose n is granted.
 */
object ConsentPurposes {
    fun hasConsent(purpose: Int, flags: String): Boolean = purpose > 0 && flags.length >= purpose && flags[purpose - 1] == '1'

    /** Every purpose has consent or legitimate interest. */
    fun hasConsentOrInterest(purposes: IntArray, consents: String, interests: String): Boolean =
        purposes.all { hasConsent(it, consents) || hasConsent(it, interests) }

    /** Personalized ads: consent for purposes 1, 3 and 4, and consent or legitimate interest for 2, 7, 9 and 10. */
    fun isPersonalized(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val consents = prefs.getString("IABTCF_PurposeConsents", null) ?: return false
        val interests = prefs.getString("IABTCF_PurposeLegitimateInterests", null) ?: ""
        return intArrayOf(1, 3, 4).all { hasConsent(it, consents) } &&
            hasConsentOrInterest(intArrayOf(2, 7, 9, 10), consents, interests)
    }
}
