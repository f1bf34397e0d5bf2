/*
 * Shows a message in a cancelable dialog with a close button. onCreateDialog makes the window draw
 * edge to edge and sets the bar appearance. onCreateView inflates the layout and builds the
 * binding, or throws if a required child is missing. onViewCreated then fills in the text and
 * wires the button, and the binding lives only between onCreateView and onDestroyView.
 */
package ui.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.n0_2
import app.ads.ActionClickListener
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings
import insets.WindowInsetsControllerApi30
import insets.WindowInsetsControllerApi35
import insets.WindowInsetsControllerBase
import windowcompat.CursorColumns

class MessageDialogFragment(val message: String?) : DialogFragment() {

    var binding: n0_2? = null

    /**
     * Used when the fragment is recreated without arguments; the message is then null and
     * onViewCreated dismisses the dialog at once.
     */
    constructor() : this(null)

    override fun getTheme(): Int = 2132083355

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)

            val decorViewWrapper = SoftwareKeyboardControllerCompat(window.decorView)
            val sdkInt = Build.VERSION.SDK_INT
            // The insets controller is chosen by API level: one class for 35 and up, one for 30 to
            // 34, and a base one below 30.
            val insetsController: CursorColumns = if (sdkInt >= 35) {
                WindowInsetsControllerApi35(window, decorViewWrapper)
            } else if (sdkInt >= 30) {
                WindowInsetsControllerApi30(window, decorViewWrapper)
            } else {
                WindowInsetsControllerBase(window, decorViewWrapper)
            }
            // Both bars are set to their non-light appearance, whichever controller was picked.
            insetsController.setLightStatusBars(false)
            insetsController.setLightNavigationBars(false)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(2131558514, container, false)
        // viewId always holds the id being looked up, so the exception below names the first
        // required child that is missing, checking the close button before the title.
        var viewId = 2131362300
        val closeButtonView = ViewBindings.findChildViewById<ImageButton>(root, 2131362300)

        if (closeButtonView != null) {
            viewId = 2131362962
            val titleTextView = ViewBindings.findChildViewById<TextView>(root, 2131362962)
            if (titleTextView != null) {
                val layout = root as FrameLayout
                binding = n0_2(
                    layout,
                    closeButtonView,
                    titleTextView,
                    false,
                    15
                )
                return layout
            }
        }
        val missingId = root.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return

        requireDialog().setCancelable(true)

        val msg = message
        // With no message the dialog is dismissed rather than shown empty, and no click listener
        // is set.
        if (msg == null) {
            dismiss()
            return
        }

        (b.d as TextView).text = msg
        (b.c as ImageButton).setOnClickListener(ActionClickListener(1, b, this))
    }
}
