package app.consent.model

import app.consent.vendor.VendorConsents

/** The answer of the consent form: the ads purpose it allows, the TCF string and the provider consents. */
class ConsentData(
    val purpose: Purpose,
    val tcString: String?,
    val vendorConsents: VendorConsents,
    val flags: Int
) {
    enum class Purpose {
        PERSONALIZED,
        NON_PERSONALIZED,
        LIMITED_ADS,
        NONE
    }

    fun isConsentGiven(): Boolean = purpose == Purpose.PERSONALIZED

    override fun toString(): String = "ConsentData(purpose=$purpose, tcString=$tcString)"
}
