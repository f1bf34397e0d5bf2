/*
 * Shows a dialog listing recordings, drawn edge to edge with light system-bar icons. onCreateView
 * inflates the layout and builds the binding. onViewCreated wires the close button and the list
 * and subscribes a ListStateConsumer to the view model's state. onDestroyView drops the adapter
 * and the binding. The binding and adapter are public so the consumer can reach them, and they
 * stay null outside the view's lifetime.
 */
package app.recordings.list

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecordingsListBinding
import app.recordings.RecordingsAdapter
import app.state.ListUiState
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings
import com.garlano.transcribeapp.R

class RecordingsListFragment : DialogFragment() {

    private val viewModel: RecordingsListViewModel by viewModels()
    var adapter: RecordingsAdapter? = null
    var binding: RecordingsListBinding? = null

    override fun getTheme(): Int = R.style.AppTheme_Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // Lets the content draw behind the system bars. If the dialog has no window, this
            // styling is skipped.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.isAppearanceLightNavigationBars = false
            insetsController.isAppearanceLightStatusBars = false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val view = inflater.inflate(2131558478, container, false)
        // Each required child is looked up in turn; the first missing one is reported.
        var missingId = 2131361974
        val button = ViewBindings.findChildViewById<View>(view, 2131361974) as Button?
        if (button != null) {
            missingId = 2131362094
            val countText = ViewBindings.findChildViewById<View>(view, 2131362094) as TextView?
            if (countText != null) {
                missingId = 2131362102
                val divider = ViewBindings.findChildViewById<View>(view, 2131362102)
                if (divider != null) {
                    missingId = 2131362720
                    val progressBar = ViewBindings.findChildViewById<View>(view, 2131362720) as ProgressBar?
                    if (progressBar != null) {
                        missingId = 2131362798
                        val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362798) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = 2131362971
                            val messageText = ViewBindings.findChildViewById<View>(view, 2131362971) as TextView?
                            if (messageText != null) {
                                // Assumes the inflated root is a FrameLayout.
                                val root = view as FrameLayout
                                binding = RecordingsListBinding(
                                    root,
                                    button,
                                    countText,
                                    divider,
                                    progressBar,
                                    recyclerView,
                                    messageText,
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; missingId then holds that view's id, which is
        // turned into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Reloads through the view model; the result reaches the UI through the observer set up in
     * onViewCreated.
     */
    fun refresh() {
        viewModel.refresh()
    }

    override fun onDestroyView() {
        // The RecyclerView's adapter is detached before the binding is dropped, so the list no
        // longer holds the old adapter.
        adapter = null
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A local copy keeps the setup below working with a non-null binding.
        val binding = binding ?: return
        binding.button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(false)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, matching
        // the binding's lifetime. LiveData also replays the latest state to the new observer.
        viewModel.listIfSet.observe(
            viewLifecycleOwner,
            Observer<ListUiState>(ListStateConsumer(fragment = this, kind = 0)),
        )
    }
}
