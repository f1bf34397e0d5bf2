/*
 * A dialog fragment that reads its settings from arguments, inflates its layout and starts two
 * coroutines. One passes the view model's UI states to StateCollector; the other waits for the
 * finished flag and then closes the dialog. Step screens are placed as child fragments through
 * showStep.
 */
package app.support

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.fragment.app.Fragment

class SupportDialog : DialogFragment() {

    val viewModel: SupportViewModel by viewModels()

    var binding: DialogBinding? = null

    var appName: String? = null
    var storeUrl: String? = null
    var supportEmail: String? = null
    var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set; the three required strings throw
        // IllegalArgumentException when missing, while the user id may stay null.
        val bundle = requireArguments()
        appName = bundle.getString("extra_app_name")
            ?: throw IllegalArgumentException("App name must be provided")
        storeUrl = bundle.getString("extra_app_store_url")
            ?: throw IllegalArgumentException("App Store URL must be provided")
        supportEmail = bundle.getString("extra_email")
            ?: throw IllegalArgumentException("Support email must be provided")
        userId = bundle.getString("extra_user_id")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): android.view.View {
        binding = DialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // binding is non-null only between onCreateView and onDestroyView.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        dialog?.setCanceledOnTouchOutside(false)
        // This is the fragment's lifecycleScope, not the view's, so both coroutines run until the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            StateCollector(this@SupportDialog)()
        }
        lifecycleScope.launch {
            // first suspends until finished is true; if it is already true, the dialog closes at
            // once.
            viewModel.finished.first { it }
            dismissAllowingStateLoss()
        }
    }

    /** Puts a step's screen into the dialog, unless it is already there. */
    fun showStep(containerId: Int, fragment: Fragment) {
        val current = childFragmentManager.findFragmentById(containerId)
        // Matching is by class only, so a new instance of the current step's class is ignored and
        // the existing one is kept.
        if (current != null && current.javaClass == fragment.javaClass) return
        childFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }
}
