/*
 * Shows a grid of ReasonOption choices during onboarding. onCreateView checks that the grid, title
 * and subtitle exist and keeps the root and grid in a ReasonBinding. onViewCreated then reads the
 * saved choice from the default shared preferences, builds an OptionGridAdapter preselected with
 * it, and attaches the adapter to the grid. onResume allows moving on only with an active
 * subscription or a selection. The binding is dropped with the view, but the adapter field stays
 * set until the next onViewCreated replaces it.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garlano.transcribeapp.R
import androidx.viewbinding.ViewBindings
import app.init.AppSupport
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity
import app.actions.ActionHandler
import app.options.OptionGridAdapter
import app.options.ReasonOption
import app.purchases.PurchaseManager
import app.bindings.ReasonBinding

class ReasonOptionFragment : Fragment() {
    var binding: ReasonBinding? = null
    var adapter: OptionGridAdapter<*>? = null

    public override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_onboarding_reason_option, viewGroup, false)
        // i is assigned only on the failure branches, each naming the lookup that returned null,
        // and it is read only by the throw.
        val i: Int
        val findViewById = ViewBindings.findChildViewById<GridView>(inflate, R.id.ob_reason_grid)
        if (findViewById != null) {
            if (ViewBindings.findChildViewById<TextView>(inflate, R.id.ob_reason_title) != null) {
                if (ViewBindings.findChildViewById<TextView>(inflate, R.id.ob_reason_subtitle) != null) {
                    val linearLayout = inflate as LinearLayout
                    // Only the grid is kept in the binding; the title and subtitle are just
                    // checked for presence.
                    this.binding = ReasonBinding(linearLayout, findViewById)
                    return linearLayout
                }
                i = R.id.ob_reason_subtitle
            } else {
                i = R.id.ob_reason_title
            }
        } else {
            i = R.id.ob_reason_grid
        }
        throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(i))
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy. The adapter field is left
        // set.
        this.binding = null
    }

    public override fun onResume() {
        super.onResume()
        // Before onViewCreated has created an adapter, the next control is left as it was.
        val gridAdapter = this.adapter ?: return
        // An active subscription enables next even when selectedIndex is -1; without one, a
        // selectedIndex of -1 disables it.
        val subscribed = PurchaseManager.progress.isSubscriptionActive
        (requireActivity() as OnBoardingActivity).setNextEnabled(subscribed || gridAdapter.selectedIndex != -1)
    }

    public override fun onViewCreated(view: View, bundle: Bundle?) {
        // Without a binding there is no grid to fill, so setup is skipped.
        val binding1 = this.binding ?: return
        val sharedPreferences = AppSupport.application.getSharedPreferences(PreferenceNames.defaultName(AppSupport.application), 0)
        // Int.MIN_VALUE as the default makes getOrNull return null when nothing is stored, so
        // nothing is preselected; an out-of-range stored index also gives null. A stored 1
        // preselects ReasonOption.entries[1].
        val findOption = ReasonOption.entries.getOrNull(sharedPreferences.getInt("reason_option_key", Int.MIN_VALUE))
        val optionGridAdapter = OptionGridAdapter<ReasonOption?>(selectedOption = findOption, onSelect = ActionHandler(this, 4))

        // The adapter is kept so that onResume can read its selectedIndex.
        this.adapter = optionGridAdapter
        (binding1.gridView as GridView).adapter = optionGridAdapter
    }
}
