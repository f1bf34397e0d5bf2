/*
 * Hosts the settings screen: it inflates a layout, requires three child views to be present, keeps
 * the first two in a binding, and embeds a SettingsFragment in the frame. An upgrade button is
 * shown only while the current plan reports that it can upgrade. The binding lives from
 * onCreateView to onDestroyView, and the later callbacks read it only when it is non-null.
 * Visibility is set again on every resume, so the button follows plan changes made while the
 * screen was away.
 */
package com.garlano.transcribeapp.screens.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import bindings.DeleteTagsBinding
import com.google.android.material.button.MaterialButton
import app.rater.ButtonClickListener
import app.purchases.PurchaseManager
import settings.SettingsFragment
import androidx.viewbinding.ViewBindings

class SettingsWrapperFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: DeleteTagsBinding? = null
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(2131558513, viewGroup, false)
        // i holds the id being looked up, so a failed lookup can name the view that is missing.
        var i = 2131361972
        val button = ViewBindings.findChildViewById<View>(view, i) as MaterialButton?
        if (button != null) {
            i = 2131362208
            val frameLayout = ViewBindings.findChildViewById<View>(view, i) as FrameLayout?
            if (frameLayout != null) {
                i = 2131363005
                // This view must exist for the layout to be accepted, but it is not stored in the
                // binding.
                if ((ViewBindings.findChildViewById<View>(view, i) as TextView?) != null) {
                    val viewBinding = DeleteTagsBinding(view as RelativeLayout, button, frameLayout, 8)
                    binding = viewBinding
                    return viewBinding.root
                }
            }
        }
        // Reached when any lookup returns null; i still holds the first missing id, so if the
        // button is found but the frame is not, the message names the frame.
        val resourceName = view.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Dropping the binding here keeps the fragment from holding views after its view hierarchy
        // is gone.
        this.binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        // INVISIBLE rather than GONE keeps the button's layout space when it is hidden.
        super.onResume()
        val binding = this.binding
        if (binding != null) {
            (binding.first as MaterialButton).visibility = if (PurchaseManager.selectCurrentPlan().canUpgrade()) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val binding = this.binding
        if (binding != null) {
            (binding.first as MaterialButton).visibility = if (PurchaseManager.selectCurrentPlan().canUpgrade()) View.VISIBLE else View.INVISIBLE
            // On recreation the child fragment manager restores the SettingsFragment it already
            // had, so adding another here would stack a second copy.
            if (bundle == null) {
                val settingsFragment = SettingsFragment()
                val childFragmentManager = getChildFragmentManager()
                val transaction = childFragmentManager.beginTransaction()
                transaction.add((binding.second as FrameLayout).id, settingsFragment)
                transaction.commit()
            }
            (binding.first as MaterialButton).setOnClickListener(ButtonClickListener(2))
        }
    }
}
