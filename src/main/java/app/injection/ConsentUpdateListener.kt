package app.injection

import app.platform.UmpConsentManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.firebase.perf.metrics.Trace
import config.ConfigFetcher

/**
 * Kind 21: the consent information was updated: the trace of the case that applies (consent region or not) is
 * stopped, and the waiters learn whether the form must be shown.
 * Kind 24: the realtime config fetcher's step once its token and id tasks are both done (app.tasks.TaskDispatcher).
 */
class ConsentUpdateListener(
    val manager: UmpConsentManager?,
    val gdprTrace: Trace?,
    val notGdprTrace: Trace?,
    val kind: Int
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, Continuation<Any?, Task<List<Any?>>> {
    private var fetcher: ConfigFetcher? = null
    private var tokenTask: Task<*>? = null
    private var idTask: Task<*>? = null

    constructor(fetcher: ConfigFetcher, tokenTask: Task<*>, idTask: Task<*>, kind: Int) : this(null, null, null, kind) {
        this.fetcher = fetcher
        this.tokenTask = tokenTask
        this.idTask = idTask
    }

    override fun onConsentInfoUpdateSuccess() {
        val manager = manager!!
        val required = manager.isConsentRequired()
        runCatching { (if (required) gdprTrace else notGdprTrace)?.stop() }
        val mustShowForm = manager.consentInfo.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
        manager.notifyFinished(true, mustShowForm)
    }

    /** Fails with the token task's error, else the id task's; otherwise gives the token and the id. */
    override fun then(done: Task<Any?>): Task<List<Any?>> {
        val token = tokenTask!!
        val id = idTask!!
        if (!token.isSuccessful) return Tasks.forException(token.exception ?: IllegalStateException("Token task failed"))
        if (!id.isSuccessful) return Tasks.forException(id.exception ?: IllegalStateException("Id task failed"))
        return Tasks.forResult(listOf(token.result, id.result))
    }
}
