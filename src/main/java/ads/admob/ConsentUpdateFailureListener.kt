package ads.admob

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.lifecycle.UserLtvSaver
import app.ads.revenue.LtvSource
import app.platform.ConsentResetCoroutine
import app.platform.UmpConsentManager
import app.revenue.PaidAdValue
import app.revenue.PrecisionType
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat

/**
 * Kind 27: the consent information could not be updated; the waiters learn the preload failed, and the request
 * is retried after five seconds while the activity lives. Kind 0: a paid event of an interstitial adds its revenue
 * to the user's lifetime value.
 */
class ConsentUpdateFailureListener(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : ConsentInformation.OnConsentInfoUpdateFailureListener, OnPaidEventListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        val manager = first as UmpConsentManager
        val activity = second as Activity
        logcat(LogPriority.ERROR) { "Failed to update ConsentInfo: code=${error.errorCode}  message=${error.message}" }
        manager.notifyFinished(false, false)
        (activity as? LifecycleOwner)?.lifecycleScope?.launch { ConsentResetCoroutine(manager, activity).invoke(this) }
    }

    override fun onPaidEvent(value: AdValue) {
        val precision = PrecisionType.entries.getOrElse(value.precisionType) { PrecisionType.UNKNOWN }
        UserLtvSaver(LtvSource(PaidAdValue(value.valueMicros, value.currencyCode, precision))).save()
    }
}
