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

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle

import com.garlano.transcribeapp.screens.common.dialog.ConfirmationResult

import insets.WindowInsetsControllerApi30
import insets.WindowInsetsControllerApi35
import insets.WindowInsetsControllerBase

import windows.ContinuationUtils

import decor.DecorViewWrapper

import androidx.core.os.bundleOf

import confirmation.ConfirmationBinding

import pairs.KeyValuePair

class DeleteConfirmationDialog : DialogFragment() {

    private var binding: ConfirmationBinding? = null
    private var resultSent = false

    // Delivers the result to a started listener, otherwise stores it for a later one.
    private fun sendResult(confirmed: Boolean) {
        // Guards against a second result when more than one click lands before dismissal takes
        // effect; only the first choice is reported.
        if (resultSent) return
        resultSent = true

        val bundle = bundleOf(
            arrayOf(KeyValuePair("data", ConfirmationResult(confirmed, tag)))
        )
        val fragmentManager = parentFragmentManager
        val listener = fragmentManager.n["DeleteConfirmation_Result"] as g0_2?
        if (listener != null && listener.a.b() >= Lifecycle.State.STARTED) {
            listener.c(bundle)
        } else {
            fragmentManager.m["DeleteConfirmation_Result"] = bundle
        }
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Setting fragment result with key DeleteConfirmation_Result and result $bundle")
        }
        // Dismissal comes after the bundle is delivered or stored, so the result exists even if
        // the dialog is torn down at once.
        dismiss()
    }

    override fun getTheme(): Int = 2132083355

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            val window = dialog.window ?: return@also
            // The window does not fit system windows, so the dialog content extends under the
            // system bars.
            ContinuationUtils.setDecorFitsSystemWindows(window, false)
            val decorView = window.decorView
            val decorViewWrapper = DecorViewWrapper(decorView)
            // API 35 and API 30 each get a dedicated controller; older versions use the base one.
            when {
                Build.VERSION.SDK_INT >= 35 ->
                    WindowInsetsControllerApi35(window, decorViewWrapper)
                Build.VERSION.SDK_INT >= 30 ->
                    WindowInsetsControllerApi30(window, decorViewWrapper)
                else ->
                    WindowInsetsControllerBase(
                        window,
                        decorViewWrapper,
                    )
            }.apply {
                setAppearanceLightStatusBars(false)
                setAppearanceLightNavigationBars(false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558474, container, false)
        // Tracks the view being looked up, so the exception names the first required child that is
        // missing.
        var id = 2131361973
        val cancelButton = De.a_2.m(2131361973, view) as Button?
        if (cancelButton != null) {
            id = 2131361975
            val confirmButton = De.a_2.m(2131361975, view) as Button?
            if (confirmButton != null) {
                id = 2131362979
                val descriptionText = De.a_2.m(2131362979, view) as TextView?
                if (descriptionText != null) {
                    id = 2131362983
                    // This view is required to be present but is not kept in the binding.
                    if (De.a_2.m(2131362983, view) as TextView? != null) {
                        val layout = view as FrameLayout
                        binding = ConfirmationBinding(layout, cancelButton, confirmButton, descriptionText)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // Any layout lacking a required child fails here when the view is created, not later on
        // click.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // The binding refers to the view hierarchy, so it is dropped with the view; onViewCreated
        // skips setup while it is null.
        binding = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        val description = arguments?.getString("ARG_ITEM_DESCRIPTION")

        // Without the argument the description keeps the layout's own text and visibility.
        description?.let {
            val descriptionText = binding.descriptionText as TextView
            descriptionText.text = it
            descriptionText.visibility = View.VISIBLE
        }

        (binding.rootLayout as FrameLayout).setOnClickListener {
            sendResult(true)
        }
        (binding.cancelButton as Button).setOnClickListener {
            sendResult(false)
        }
        (binding.confirmButton as Button).setOnClickListener {
            sendResult(true)
        }
    }

}
