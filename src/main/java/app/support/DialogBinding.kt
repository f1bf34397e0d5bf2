/*
 * A hand-written view binding: inflate loads dialog_support and looks up the support_container
 * frame. If that frame is missing, it fails at once with the resource's name.
 */
package app.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garlano.transcribeapp.R

/** The rating dialog's layout (dialog_support): a frame that holds the current step's screen. */
class DialogBinding(val root: FrameLayout, val container: FrameLayout) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogBinding {
            val view: View = inflater.inflate(R.layout.dialog_support, parent, attachToParent)
            val container = view.findViewById<FrameLayout>(R.id.support_container)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.support_container))
            // When attachToParent is true, inflate returns the parent, so the parent is cast and
            // becomes root. The cast throws if the view is not a FrameLayout.
            return DialogBinding(view as FrameLayout, container)
        }
    }
}
