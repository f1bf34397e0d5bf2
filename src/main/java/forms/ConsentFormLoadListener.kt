/*
 * Shows the consent form once it has loaded, after stopping the trace.
 */
package forms

import android.app.Activity
import app.platform.ConsentDismissListener
import app.platform.UmpConsentManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.perf.metrics.Trace

/** The consent form loaded: it is shown, and its dismissal goes to ConsentDismissListener. */
class ConsentFormLoadListener(
    val forceCheck: Boolean,
    val manager: UmpConsentManager,
    val activity: Activity,
    val trace: Trace
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        // A failure to stop the trace is swallowed, so the form is still shown.
        runCatching { trace.stop() }
        // The dismiss listener gets the manager and the forceCheck flag.
        form.show(activity, ConsentDismissListener(manager, forceCheck))
    }
}
