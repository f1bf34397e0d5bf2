/*
 * Shows a non-cancelable dialog that draws edge to edge and whose content is inflated from a
 * layout and held in a binding. onCreateDialog sets up the window first. onCreateView inflates the
 * layout, checks that the required child views exist, and stores the binding only when all of them
 * are found. onViewCreated then reads that binding to block cancelling and attach the button
 * listener, and onDestroyView clears it.
 */
package app.dialog

import app.rater.ButtonClickListener
import bindings.DeleteTagsBinding

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment

class AlertDialogFragment : DialogFragment() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView; onViewCreated returns
     * early when it is null.
     */
    var binding: DeleteTagsBinding? = null

    override fun getTheme(): Int = 2132083355

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Lay out behind the system bars with light-coloured bar icons
        dialog.window?.let {
            // With decor fitting turned off, the content draws under the status and navigation
            // bars, so the layout must handle the insets itself.
            WindowCompat.setDecorFitsSystemWindows(it, false)
            // The compat controller picks its implementation by SDK level.
            val controller = WindowInsetsControllerCompat(it, it.decorView)
            controller.run {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        val view = inflater.inflate(2131558498, container, false)
        // Each required view is checked in turn; the first missing one is reported
        var missingId = 2131362001
        val positiveButton = view.findViewById<Button>(2131362001)
        if (positiveButton != null) {
            missingId = 2131362339
            val delete_tag = view.findViewById<ImageView>(2131362339)
            if (delete_tag != null) {
                missingId = 2131362379
                val cl_tag = view.findViewById<LinearLayout>(2131362379)
                if (cl_tag != null) {
                    missingId = 2131362983
                    val tag_name = view.findViewById<TextView>(2131362983)
                    if (tag_name != null) {
                        missingId = 2131363018
                        val delete_tag_msg = view.findViewById<TextView>(2131363018)
                        if (delete_tag_msg != null) {
                            // The cast requires the inflated root to be a FrameLayout; any other
                            // root type throws ClassCastException.
                            val layout = view as FrameLayout
                            // Only the root and the positive button go into the binding; the other
                            // lookups serve only as presence checks.
                            binding = DeleteTagsBinding(7, layout, positiveButton)
                            return layout
                        }
                    }
                }
            }
        }
        // missingId holds the id of the first lookup that returned null, and the message names it
        // by its resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val contentBinding = binding ?: return
        // Turned off so that the back key and touches outside the dialog do not cancel it.
        requireDialog().setCancelable(false)
        (contentBinding.actionView as Button).setOnClickListener(
            ButtonClickListener(5)
        )
    }

}
