package app.consent.listener

import app.consent.model.ConsentData

/** Told of each consent answer; by default it applies the answer to what it serves. */
interface ConsentListener {
    fun onConsentUpdated(force: Boolean, data: ConsentData) {
        applyConsent(data.isConsentGiven(), data)
    }

    fun applyConsent(hasConsent: Boolean, data: ConsentData) {
    }

    fun clear() {
    }
}
