/*
 * Checks the ad-consent rules against the IAB TCF strings that a consent tool writes to default
 * shared preferences. In each string, character n-1 is '1' when purpose n has consent or
 * legitimate interest. Personalised ads are expected to need consent for purposes 1, 3 and 4, plus
 * consent or interest for 2, 7, 9 and 10. The helpers and the additional-consent vendor store are
 * also checked directly.
 */
package app.platform

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.consent.storage.ConsentStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentPurposesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun answer(consents: String, interests: String) {
        // commit() writes synchronously, so isPersonalized reads the new strings at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("IABTCF_PurposeConsents", consents)
            .putString("IABTCF_PurposeLegitimateInterests", interests)
            .commit()
    }

    @Test
    fun personalizedAdsNeedConsentForPurposes134AndConsentOrInterestFor27910() {
        // The first four characters "1111" give consent to purposes 1 to 4, and 7, 9 and 10 have
        // consent too.
        answer("11110010111", "01000010011")
        assertTrue(ConsentPurposes.isPersonalized(app))
        // Purpose 2 granted only through legitimate interest still counts.
        answer("10110010111", "01000010011")
        assertTrue(ConsentPurposes.isPersonalized(app))
        // No consent for purpose 3 (personalised ads profile).
        answer("11010010111", "01000010011")
        assertFalse(ConsentPurposes.isPersonalized(app))
        // Purpose 10 neither consented nor claimed as legitimate interest.
        answer("1111001010", "0100001010")
        // Ten-character strings end at purpose 10, whose character is '0' in both.
        assertFalse(ConsentPurposes.isPersonalized(app))
    }

    @Test
    fun limitedAdsRuleAndVendorConsentsOfTheAdditionalConsentString() {
        // Consent is all zeros, yet characters 2, 7, 9 and 10 of the interest string are each '1',
        // so the rule still holds.
        assertTrue(ConsentPurposes.hasConsentOrInterest(intArrayOf(2, 7, 9, 10), "0000000000", "0100001011"))
        assertFalse(ConsentPurposes.hasConsent(1, "0100001011"))
        // Purpose 12 lies beyond the 11-character string and is expected to count as not
        // consented.
        assertFalse(ConsentPurposes.hasConsent(12, "11111111111"))
        // Ids in the first list are expected to be granted and an id only in the second refused;
        // the empty store refuses all.
        val v2 = ConsentStore.Version2(listOf("1301", "89"), listOf("3234"))
        assertTrue(v2.isGranted("1301"))
        assertFalse(v2.isGranted("3234"))
        assertFalse(ConsentStore.Empty.isGranted("1301"))
    }
}
