package app.injection

import app.platform.UmpConsentManager
import com.google.android.ump.ConsentInformation
import com.google.firebase.perf.metrics.Trace

/**
 * The consent information was updated: the trace of the case that applies (consent region or not) is stopped,
 * and the waiters learn whether the form must be shown.
 */
class ConsentUpdateListener(
    val manager: UmpConsentManager,
    val gdprTrace: Trace,
    val notGdprTrace: Trace,
    val kind: Int
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        val required = manager.isConsentRequired()
        runCatching { (if (required) gdprTrace else notGdprTrace).stop() }
        val mustShowForm = manager.consentInfo.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
        manager.notifyFinished(true, mustShowForm)
    }
}
