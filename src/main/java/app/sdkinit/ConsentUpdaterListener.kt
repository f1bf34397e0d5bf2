package app.sdkinit

import app.consent.listener.ConsentListener
import app.consent.model.ConsentData
import app.platform.BaseConsentManager
import app.privacy.PrivacyChecks
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Follows consent answers for the ads manager: when the consent status or the ads consent changes, the
 * interstitial's consent flags follow and a newly decided status starts ads the plan allows.
 */
class ConsentUpdaterListener(
    val state: BaseConsentManager,
    val hasConsentForAds: AtomicBoolean,
    val hasConsentStatus: AtomicBoolean,
    val owner: ConsentGate
) : ConsentListener {
    override fun onConsentUpdated(force: Boolean, data: ConsentData) {
        val ads = PrivacyChecks.hasAdsConsent(state.consentStore)
        val status = state.hasConsentStatus()
        val adsChanged = hasConsentForAds.getAndSet(ads) != ads
        val statusChanged = hasConsentStatus.getAndSet(status) != status
        if (!adsChanged && !statusChanged && !force) return
        synchronized(owner) {
            owner.interstitial?.let {
                synchronized(it) {
                    it.consentRequired = state.isConsentRequired()
                    it.consentAllowed = ads
                }
            }
            if (statusChanged && status && !owner.isBlocked()) owner.enabled = true
        }
    }
}
