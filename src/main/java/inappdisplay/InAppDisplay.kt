package inappdisplay

import android.app.Activity
import inappmessaging.DetailViewModel

/** Shows in-app messages: [inAppMessage] is the one on screen (null when none), [callbacks] its callbacks. */
abstract class InAppDisplay {
    @JvmField
    var inAppMessage: Any? = null

    @JvmField
    var callbacks: DetailViewModel? = null

    /** Takes the message off [activity]'s screen. */
    abstract fun dismissFiam(activity: Activity)
}
