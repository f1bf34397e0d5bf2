package app.consent.vendor

/** The ad-tech providers a user consented to (Google Additional Consent), asked by provider id. */
interface VendorConsents {
    fun isGranted(id: String): Boolean
}
