package app.sdkinit

import app.consent.ConsentRepository
import app.platform.BaseConsentManager
import app.privacy.PrivacyChecks
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Waits for consent and enables or disables owner according to isBlocked. It then registers a
 * listener holding consent snapshots and suspends until every SDK initializer has finished.
 */
suspend fun ConsentInitCoroutine(state: BaseConsentManager, owner: ConsentGate) {
    ConsentRepository.awaitConsent(state)
    // Locking owner joins the enabled write and the disable call into one step for any other code
    // that synchronizes on owner.
    synchronized(owner) {
        val blocked = owner.isBlocked()
        owner.enabled = !blocked
        if (blocked) {
            owner.disable()
        }
    }
    val hasConsentStatus = AtomicBoolean(state.hasConsentStatus())
    val hasConsentForAds = AtomicBoolean(PrivacyChecks.hasAdsConsent(state.consentStore))
    state.listeners.add(ConsentUpdaterListener(state, hasConsentForAds, hasConsentStatus, owner))
    SdkInitAllCoroutine(state)
}
