package app.consent.storage

import app.consent.vendor.VendorConsents

/**
 * The parsed IABTCF_AddtlConsent string (Google Additional Consent Mode): version 1 lists consented provider
 * ids, version 2 also the disclosed ones. Only consented ids are granted.
 */
sealed class ConsentStore : VendorConsents {
    object Empty : ConsentStore() {
        override fun isGranted(id: String): Boolean = false
    }

    class Version1(val consentedIds: List<String>) : ConsentStore() {
        override fun isGranted(id: String): Boolean = id in consentedIds
    }

    class Version2(val consentedIds: List<String>, val disclosedIds: List<String>) : ConsentStore() {
        override fun isGranted(id: String): Boolean = id in consentedIds
    }
}
