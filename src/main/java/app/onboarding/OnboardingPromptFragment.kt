/*
 * Inflates the onboarding prompt layout, requires the full-access prompt, logo and title views,
 * and returns the ConstraintLayout root. On resume it enables the activity's next control
 * unconditionally.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.garlano.transcribeapp.R
import androidx.viewbinding.ViewBindings
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity
import bindings.DeleteTagsBinding

class OnboardingPromptFragment : Fragment() {
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_onboarding_prompt, viewGroup, false)
        // i is moved to the next ID before each lookup, so the exception names exactly the view
        // whose lookup failed.
        var i = R.id.ob_intro_full_access_prompt
        val findViewById = ViewBindings.findChildViewById<View>(inflate, R.id.ob_intro_full_access_prompt)
        if (findViewById != null) {
            // The prompt view is passed to DeleteTagsBinding.bind before the logo and title are
            // checked; the returned binding is not stored.
            DeleteTagsBinding.bind(findViewById)
            i = R.id.ob_intro_logo
            if (ViewBindings.findChildViewById<ImageView>(inflate, R.id.ob_intro_logo) != null) {
                i = R.id.ob_intro_title
                if (ViewBindings.findChildViewById<TextView>(inflate, R.id.ob_intro_title) != null) {
                    return inflate as ConstraintLayout
                }
            }
        }

        // This is reached when any of the three lookups returns null.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as OnBoardingActivity).setNextEnabled(true)
    }
}
