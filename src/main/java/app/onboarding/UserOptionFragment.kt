/*
 * Shows a grid of UserOption choices during onboarding, and only the grid view is required. The
 * grid is wrapped with the root in a CallbackHolder. After the view exists, the previously stored
 * option index becomes the adapter's preselection. Each resume lets the activity advance when a
 * subscription is active or an option is chosen.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.garlano.transcribeapp.R
import androidx.viewbinding.ViewBindings
import app.init.AppSupport
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity
import app.actions.ActionHandler
import app.holders.CallbackHolder
import app.options.OptionGridAdapter
import app.options.UserOption
import app.purchases.PurchaseManager

class UserOptionFragment : Fragment() {
    var binding: CallbackHolder? = null
    var adapter: OptionGridAdapter<*>? = null

    public override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_onboarding_user_option, viewGroup, false)
        // A missing grid is the only failure case here, so its ID is used directly in the
        // exception.
        val findViewById = ViewBindings.findChildViewById<GridView>(inflate, R.id.ob_user_option_grid)
        if (findViewById != null) {
            val linearLayout = inflate as LinearLayout
            this.binding = CallbackHolder(linearLayout, findViewById)
            return linearLayout
        }

        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.ob_user_option_grid))
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the holder releases the destroyed views; the adapter reference stays until
        // onViewCreated runs again.
        this.binding = null
    }

    public override fun onResume() {
        super.onResume()
        // With no adapter yet, onResume leaves the next control unchanged.
        val gridAdapter = this.adapter ?: return
        val subscribed = PurchaseManager.progress.isSubscriptionActive
        (requireActivity() as OnBoardingActivity).setNextEnabled(subscribed || gridAdapter.selectedIndex != -1)
    }

    public override fun onViewCreated(view: View, bundle: Bundle?) {
        val binding1 = this.binding ?: return
        val sharedPreferences = AppSupport.application.getSharedPreferences(PreferenceNames.defaultName(AppSupport.application), 0)
        // When "user_option_key" is unset, the Int.MIN_VALUE default makes getOrNull return null
        // and no option is preselected. A stored index outside UserOption.entries also yields
        // null, while a stored 0 selects the first entry.
        val findOption = UserOption.entries.getOrNull(sharedPreferences.getInt("user_option_key", Int.MIN_VALUE))
        val optionGridAdapter = OptionGridAdapter<UserOption>(selectedOption = findOption, onSelect = ActionHandler(this, 3))

        // The adapter is stored so that onResume can check whether selectedIndex is still -1.
        this.adapter = optionGridAdapter
        (binding1.gridView as GridView).adapter = optionGridAdapter
    }
}
