package app.privacy

import app.consent.model.ConsentData

object PrivacyChecks {
    /** An answer was given and it allows some kind of ads. */
    fun hasAdsConsent(data: ConsentData?): Boolean = data != null && data.purpose != ConsentData.Purpose.NONE
}
