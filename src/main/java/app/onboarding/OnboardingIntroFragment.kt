/*
 * Inflates the onboarding intro layout and checks, one after another, that each required child
 * view is present. The root is returned as a ScrollView only when every lookup succeeds. The first
 * missing view stops the chain with a NullPointerException that names its resource. Each time the
 * page resumes it enables the activity's next control, so this page never holds the user back.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garlano.transcribeapp.R
import androidx.viewbinding.ViewBindings
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity

class OnboardingIntroFragment : Fragment() {
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_onboarding_intro, viewGroup, false)
        // Tracks the view ID that was last looked up, so a missing one can be reported
        var i = 2131362381
        // The checks are nested so that the first null lookup skips all later ones while i still
        // holds the ID just tried. For example, if the third lookup fails, i is 2131362884 and
        // that resource name appears in the message.
        if (ViewBindings.findChildViewById<LinearLayout>(inflate, 2131362381) != null) {
            i = 2131362384
            if (ViewBindings.findChildViewById<LinearLayout>(inflate, 2131362384) != null) {
                i = 2131362884
                if (ViewBindings.findChildViewById<LinearLayout>(inflate, 2131362884) != null) {
                    i = 2131362885
                    if (ViewBindings.findChildViewById<ImageView>(inflate, 2131362885) != null) {
                        i = 2131362886
                        if (ViewBindings.findChildViewById<TextView>(inflate, 2131362886) != null) {
                            i = 2131363068
                            if (ViewBindings.findChildViewById<LinearLayout>(inflate, 2131363068) != null) {
                                i = 2131363069
                                if (ViewBindings.findChildViewById<ImageView>(inflate, 2131363069) != null) {
                                    i = 2131363070
                                    if (ViewBindings.findChildViewById<TextView>(inflate, 2131363070) != null) {
                                        // Found views are discarded, since only their presence
                                        // matters. The cast requires the layout root to be a
                                        // ScrollView.
                                        return inflate as ScrollView
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. getResourceName turns the numeric
        // ID in i into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
    }

    /**
     * The next control is re-enabled on every resume, because the option pages may have turned it
     * off while nothing was selected.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as OnBoardingActivity).setNextEnabled(true)
    }
}
