/*
 * Shows a full-screen confirmation dialog. Its inflated views are checked and wrapped in a
 * ConfirmationBinding, then wired so that the root or cancel button reports false and the confirm
 * button reports true. Each answer goes through sendResult, which publishes a ConfirmationResult
 * carrying the fragment's tag under the key DeleteConfirmation_Result on the parent fragment
 * manager, then dismisses the dialog. An optional description comes from the ARG_ITEM_DESCRIPTION
 * argument. The binding is held only between onCreateView and onDestroyView.
 */
package app.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings

import com.garlano.transcribeapp.screens.common.dialog.ConfirmationResult

import confirmation.ConfirmationBinding

class DeleteConfirmationDialog : DialogFragment() {

    private var binding: ConfirmationBinding? = null
    /**
     * This blocks a second result, for example when a root tap and a button tap both arrive before
     * dismissal finishes. Once set to true it is never reset for this instance.
     */
    private var resultSent = false

    // Delivers the result to a started listener, otherwise stores it for a later one.
    private fun sendResult(confirmed: Boolean) {
        if (resultSent) return
        resultSent = true

        // Carrying the tag lets the receiver match the answer to the dialog that was shown under
        // that tag.
        val bundle = bundleOf("data" to ConfirmationResult(confirmed, tag))
        val fragmentManager = parentFragmentManager
        fragmentManager.setFragmentResult("DeleteConfirmation_Result", bundle)
        // Level 2 equals Log.VERBOSE, so the message is written only when verbose fragment logging
        // is enabled.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Setting fragment result with key DeleteConfirmation_Result and result $bundle")
        }
        dismiss()
    }

    override fun getTheme(): Int = 2132083355

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            val window = dialog.window ?: return@also
            // The window draws behind the system bars, and setting both appearance flags to false
            // selects light bar icons meant for a dark background.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val decorView = window.decorView
            WindowCompat.getInsetsController(window, decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558474, container, false)
        // id always holds the view being looked up. When a lookup returns null, the exception
        // message names that missing view; for example, a missing confirm button reports
        // 2131361975.
        var id = 2131361973
        val cancelButton = ViewBindings.findChildViewById<Button>(view, 2131361973)
        if (cancelButton != null) {
            id = 2131361975
            val confirmButton = ViewBindings.findChildViewById<Button>(view, 2131361975)
            if (confirmButton != null) {
                id = 2131362979
                val descriptionText = ViewBindings.findChildViewById<TextView>(view, 2131362979)
                if (descriptionText != null) {
                    id = 2131362983
                    // This view must be present, but it is not kept in the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, 2131362983) != null) {
                        // The cast requires the layout's root to be a FrameLayout; any other root
                        // type throws ClassCastException.
                        val layout = view as FrameLayout
                        binding = ConfirmationBinding(layout, cancelButton, confirmButton, descriptionText)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // This clears the binding so it stops referencing destroyed views. onViewCreated returns
        // early whenever the binding is null.
        binding = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val description = arguments?.getString("ARG_ITEM_DESCRIPTION")

        description?.let {
            // With no description argument, the text view keeps whatever visibility the layout
            // gives it.
            val descriptionText = binding.descriptionText as TextView
            descriptionText.text = it
            descriptionText.visibility = View.VISIBLE
        }

        (binding.rootLayout as FrameLayout).setOnClickListener {
            sendResult(false)
        }
        (binding.cancelButton as Button).setOnClickListener {
            sendResult(false)
        }
        (binding.confirmButton as Button).setOnClickListener {
            sendResult(true)
        }
    }

}
