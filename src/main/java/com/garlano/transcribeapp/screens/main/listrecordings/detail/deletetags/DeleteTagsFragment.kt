package com.garlano.transcribeapp.screens.main.listrecordings.detail.deletetags

import De.ViewLookup
import G6.ClickDispatcher
import N6.TagClickHandler
import Z9.DividerDecoration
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
import gb.DeleteTagsBinding
import app.dispatch3.CallbackAdapter
import kotlinx.coroutines.launch
import w6.DeleteTagsCollector
import w6.DeleteTagsViewModel
import w6.TagsAdapter

/**
 * Screen with a cancel button and a tags list. The binding exists only between onCreateView and
 * onDestroyView.
 */
class DeleteTagsFragment : Fragment() {

    /**
     * The fragment outlives its view, so this is cleared in onDestroyView to stop holding
     * destroyed views.
     */
    private var binding: DeleteTagsBinding? = null

    private val viewModel by viewModels<DeleteTagsViewModel>()

    private lateinit var tagsAdapter: TagsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558495, container, false)
        // Binds the layout; fails with the id of the first missing view
        var missingId = 2131361974
        // missingId is set before each lookup, so the exception names the lookup that failed.
        val cancelBtn = ViewLookup.findChild<ImageButton>(2131361974, view)
        if (cancelBtn != null) {
            missingId = 2131362230
            // The guidelines are only checked for presence and are not kept in the binding.
            if (ViewLookup.findChild<Guideline>(2131362230, view) != null) {
                missingId = 2131362233
                if (ViewLookup.findChild<Guideline>(2131362233, view) != null) {
                    missingId = 2131362235
                    if (ViewLookup.findChild<Guideline>(2131362235, view) != null) {
                        missingId = 2131362802
                        val tagsRv = ViewLookup.findChild<RecyclerView>(2131362802, view)
                        if (tagsRv != null) {
                            missingId = 2131363005
                            if (ViewLookup.findChild<TextView>(2131363005, view) != null) {
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                val root = view as ConstraintLayout
                                binding = DeleteTagsBinding(root, cancelBtn, tagsRv, 6)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * binding!! holds here because onCreateView either set it or threw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.cancelBtn as ImageButton).setOnClickListener(ClickDispatcher(this, 19))

        tagsAdapter = TagsAdapter(TagClickHandler(this, 16))

        (binding!!.tagsRv as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = tagsAdapter
        }

        val tagsRv = binding!!.tagsRv as RecyclerView
        // The same colour goes to the decoration and to its drawable's tint.
        val divider = DividerDecoration(requireContext())
        val color = ContextCompat.getColor(requireContext(), 2131099841)
        divider.dividerColor = color
        divider.dividerDrawable.setTint(color)
        tagsRv.addItemDecoration(divider)

        // This runs in the fragment's lifecycleScope, so it is cancelled with the fragment, not
        // with its view.
        lifecycleScope.launch(block = DeleteTagsCollector(this, null))

        childFragmentManager.d0(viewLifecycleOwner, CallbackAdapter(this, 21))
    }

}
