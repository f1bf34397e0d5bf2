package p.haeg.mediation

import android.app.Activity

/**
 * A network adapter's side of its full-screen time limit: the limit's events go on the ad's event
 * bus; before the force close of an ad shown in an activity, the activity is finished.
 */
class ForceCloseListener(private val eventTracker: AdEventTracker) : BlockingEventListener {

    override fun onEvent(type: BlockingEventType, data: Any?) {
        eventTracker.dispatch(type, data)
    }

    override fun onEventWithCallback(type: BlockingEventType, data: Any?, callback: () -> Unit) {
        eventTracker.dispatch(type, data)
        if (type == BlockingEventType.BEFORE_AD_FORCE_CLOSED && data is Activity) data.finish()
        callback()
    }
}
