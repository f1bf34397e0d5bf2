package p.haeg.mediation

import android.app.Activity

/** The activity a full-screen ad was shown in, by class name; null when it is not known. */
data class ActivityInfo(val activityClassName: String?) {
    companion object {
        fun from(activity: Activity?): ActivityInfo = ActivityInfo(activity?.javaClass?.name)
    }
}
