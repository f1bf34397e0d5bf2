/*
 * Shows a list of tags with a cancel button. onCreateView inflates the layout, checks its required
 * children one by one, and either stores them in a binding or throws an error naming the first one
 * it could not find. onViewCreated then does five things: it wires the cancel click, builds a
 * TagsAdapter, gives the RecyclerView a vertical layout with a coloured divider, starts a
 * collector in the view's scope, and listens for results that child fragments send under
 * "DeleteConfirmation_Result". Everything in onViewCreated reads the binding that onCreateView
 * set, so the two must run in that order.
 */
package com.garlano.transcribeapp.screens.main.listrecordings.detail.deletetags

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewbinding.ViewBindings
import app.recordaudio.RecordingCallback
import app.recordings.map.ClickDispatcher
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.DeleteTagsBinding
import app.dispatch3.CallbackAdapter
import kotlinx.coroutines.launch
import app.recording.detail.deletetags.DeleteTagsCollector
import app.recording.detail.deletetags.DeleteTagsViewModel
import app.tags.TagsAdapter

class DeleteTagsFragment : Fragment() {

    /**
     * Non-null only from the end of onCreateView until onDestroyView; the !! reads in
     * onViewCreated rely on that window.
     */
    private var binding: DeleteTagsBinding? = null

    /**
     * Holds the Lazy returned by viewModels(), so the view model is made on the first read of its
     * value and is scoped to this fragment, not to its view.
     */
    val viewModel = viewModels<DeleteTagsViewModel>()

    /**
     * Assigned again in each onViewCreated, so every new view gets a fresh adapter.
     */
    lateinit var tagsAdapter: TagsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558495, container, false)
        // Binds the layout; fails with the id of the first missing view
        var missingId = 2131361974
        // missingId is moved forward before each lookup, so when one fails, the chain falls
        // through holding that view's id. For example, if the cancel button is found but the first
        // guideline is not, the guideline's id is left for the error.
        val cancelBtn = ViewBindings.findChildViewById<ImageButton>(view, 2131361974)
        if (cancelBtn != null) {
            missingId = 2131362230
            // The three guidelines and the final text view are only checked for presence; they are
            // not kept in the binding.
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362230) != null) {
                missingId = 2131362233
                if (ViewBindings.findChildViewById<Guideline>(view, 2131362233) != null) {
                    missingId = 2131362235
                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362235) != null) {
                        missingId = 2131362802
                        val tagsRv = ViewBindings.findChildViewById<RecyclerView>(view, 2131362802)
                        if (tagsRv != null) {
                            missingId = 2131363005
                            if (ViewBindings.findChildViewById<TextView>(view, 2131363005) != null) {
                                val root = view as ConstraintLayout
                                binding = DeleteTagsBinding(root, cancelBtn, tagsRv, 6)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the package:type/entry
        // name, so the message names the view instead of showing a bare number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view be collected while the fragment itself
        // stays alive, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.cancelBtn as ImageButton).setOnClickListener(ClickDispatcher(this, 19))

        tagsAdapter = TagsAdapter(RecordingCallback(this, 16))

        binding!!.tagsRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = tagsAdapter
        }

        val tagsRv = binding!!.tagsRv
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val color = ContextCompat.getColor(requireContext(), 2131099841)
        divider.setDrawable(ColorDrawable(color).apply { setTint(color) })
        // Each view comes with a freshly inflated RecyclerView, so this decoration is added once
        // per view and does not pile up.
        tagsRv.addItemDecoration(divider)

        // This runs in the view's lifecycleScope, so it is cancelled with the view and started
        // again with the next one.
        viewLifecycleOwner.lifecycleScope.launch { DeleteTagsCollector(this@DeleteTagsFragment) }

        // Only results set on this fragment's child manager under this key reach the callback.
        // Because it is tied to the view's lifecycle, a result is delivered while the view is at
        // least started, and the listener is removed once the view is destroyed.
        childFragmentManager.setFragmentResultListener("DeleteConfirmation_Result", viewLifecycleOwner, CallbackAdapter(this, 21))
    }

}
