package app.analytics

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.purchases.PurchaseManager
import kotlin.math.max

/** Small helpers of the new-recording and settings screens. */
object CursorColumns {
    /** Recording time left on the plan, as "<minutes> min". */
    @JvmStatic
    fun recordingLimit(): String {
        val seconds = max(0, PurchaseManager.selectCurrentPlan().limitMinutes * 60 - PurchaseManager.progress.consumedTranscriptionSeconds)
        return "${seconds / 60} min"
    }

    /** Opens a web page in the browser; does nothing when no app can show it. */
    @JvmStatic
    fun openUrl(activity: Activity, url: String) {
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }
}
