package app.rater

import android.view.View
import app.init.AppSupport
import org.greenrobot.eventbus.EventBus
import recording.ProButtonEvent

/**
 * Premium and update buttons: kind 5 (the force-update dialog) opens the store listing; every
 * other kind asks MainActivity for the paywall.
 */
class ButtonClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 5) {
            AppSupport.openPlayStore()
        } else {
            EventBus.getDefault().post(ProButtonEvent)
        }
    }
}
