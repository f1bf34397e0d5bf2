package inappdisplay

import android.app.Activity

/** The auto-dismiss timer of a message that [display] shows on [activity]. */
class DisplayTimerTask(@JvmField val display: InAppDisplay, @JvmField val activity: Activity)
