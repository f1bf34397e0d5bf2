package app.sdkinit

import app.consent.listener.ConsentListener
import app.consent.model.ConsentData
import app.log.LogTask
import app.platform.BaseConsentManager
import app.privacy.PrivacyChecks
import app.util.AppInfoHelper
import java.util.concurrent.atomic.AtomicBoolean
import logging.LogQueue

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
            if (statusChanged && status && !owner.isBlocked()) {
                // 26: ads already run; 27: the set-up blocked them and they start now.
                log(if (owner.enabled) 26 else 27)
                owner.enabled = true
            }
        }
    }

    private fun log(kind: Int) {
        val executor = LogQueue.executor ?: return
        val listeners = LogQueue.loggers.filter { 3 >= it.minPriority }
        if (listeners.isNotEmpty()) executor.execute(LogTask(kind, AppInfoHelper.tagOf(this), listeners))
    }
}
