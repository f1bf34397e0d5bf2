package p.haeg.mediation

import android.app.Activity

/**
 * A network adapter's side of its full-screen time limit: the limit's events go on the ad's event
 * bus; the force close of an ad shown in an activity finishes the activity (on its UI thread).
 */
class ForceCloseListener(private val eventTracker: AdEventTracker) : BlockingEventListener {

    override fun onEvent(type: BlockingEventType, data: Any?) {
        eventTracker.dispatch(type, data)
    }

    override fun onEventWithCallback(type: BlockingEventType, data: Any?, callback: () -> Unit) {
        eventTracker.dispatch(type, data)
        if (type == BlockingEventType.BEFORE_AD_FORCE_CLOSED && data is Activity) {
            data.runOnUiThread {
                data.finish()
                callback()
            }
        } else {
            callback()
        }
    }
}
