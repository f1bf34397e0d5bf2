package app.ads.lifecycle

import androidx.preference.PreferenceManager
import app.ads.config.ConsentStatus
import app.platform.BaseConsentManager
import app.platform.ConsentPurposes
import java.util.concurrent.TimeUnit

/**
 * Whether an answered consent form is shown again (reads the stored answer, so it runs off the main thread):
 * only under REASK_IF_DECLINED, when the last answer refused purpose 1 and is at least a day older than startTime.
 */
internal fun loadConsentForm(consent: BaseConsentManager, startTime: Long, config: ConsentStatus): Boolean {
    if (config != ConsentStatus.REASK_IF_DECLINED) return false
    val prefs = PreferenceManager.getDefaultSharedPreferences(consent.app)
    val lastAnswer = prefs.getLong("CMP_CONSENT_LAST_ANSWER_TIMESTAMP", 0L)
    val consents = prefs.getString("IABTCF_PurposeConsents", null) ?: ""
    return !ConsentPurposes.hasConsent(1, consents) && startTime - lastAnswer >= TimeUnit.DAYS.toMillis(1)
}
