// Stand-in for the ad-quality SDK's internal class ui (not served): c(activity) keeps the activity it is handed, weakly.
package p.haeg.mediation

import android.app.Activity
import java.lang.ref.WeakReference

class ui {
    @JvmField
    var activity: WeakReference<Activity>? = null

    fun c(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}
