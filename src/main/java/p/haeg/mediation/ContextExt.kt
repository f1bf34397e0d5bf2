package p.haeg.mediation

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/** Runs work on an activity's UI thread while the activity is still held. */
object ContextExt {

    /** Runs [task] at once when called on the main thread (else posted); [alwaysPost] posts it in either case. */
    @JvmStatic
    fun callOnUiThread(activity: WeakReference<Activity>, task: Runnable, alwaysPost: Boolean) {
        activity.get() ?: return
        if (!alwaysPost && Looper.myLooper() == Looper.getMainLooper()) task.run() else Handler(Looper.getMainLooper()).post(task)
    }
}
