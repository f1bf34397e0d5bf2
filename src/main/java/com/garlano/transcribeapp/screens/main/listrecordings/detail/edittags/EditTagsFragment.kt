/*
 * Lets the user manage tags through two lists, one of selected tags and one of other tags, plus a
 * name field with a counter label and an add button. onCreateView checks the required views in
 * order and copies seven of them into an EditTagsBinding, or throws an error naming the first
 * missing one. onViewCreated attaches the cancel, add and text-change listeners, gives each list
 * its own adapter and a centred flexbox layout, resets the counter, and starts two coroutines in
 * the view's scope. The binding is valid only between onCreateView and onDestroyView, and the
 * adapters are rebuilt with every new view.
 */
package com.garlano.transcribeapp.screens.main.listrecordings.detail.edittags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import androidx.viewbinding.ViewBindings
import k8.EditTagsBinding
import kotlinx.coroutines.launch
import tags.list.TagListAdapter
import app.recordings.TextChangeListener
import app.tags.EditTagsClickListener
import app.tags.collectEditTagsLifecycle
import app.tags.EditTagsObserveSuspend
import app.tags.EditTagsTagListener
import app.tags.TagsViewModel

class EditTagsFragment : Fragment() {

    /**
     * The delegate creates the view model on first access and keeps it with the fragment, so it
     * outlives each recreated view.
     */
    val viewModel: TagsViewModel by viewModels()

    /**
     * Null outside the view's lifetime; the !! reads in onViewCreated depend on onCreateView
     * having filled it first.
     */
    var binding: EditTagsBinding? = null

    /**
     * The two adapters differ only in the boolean they are built with and in the listener index: 0
     * for the selected list, 1 for the other list. Both are assigned in onViewCreated, and reading
     * either before that throws.
     */
    lateinit var selectedTagsAdapter: TagListAdapter
    lateinit var otherTagsAdapter: TagListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the view itself.
        val view = inflater.inflate(2131558496, container, false)
        // Binds the layout; fails with the id of the first missing view
        var missingId = 2131361942
        // Before each lookup, missingId takes that lookup's id, so a failed lookup leaves its own
        // id for the error message. The barrier, linear layout, guidelines and the text view
        // checked just before infoLabel are verified but not kept.
        if (ViewBindings.findChildViewById<Barrier>(view, 2131361942) != null) {
            missingId = 2131361970
            val addBtn = ViewBindings.findChildViewById<ImageButton>(view, 2131361970)
            if (addBtn != null) {
                missingId = 2131361974
                val cancelBtn = ViewBindings.findChildViewById<ImageButton>(view, 2131361974)
                if (cancelBtn != null) {
                    missingId = 2131362133
                    val tagNameEt = ViewBindings.findChildViewById<EditText>(view, 2131362133)
                    if (tagNameEt != null) {
                        missingId = 2131362209
                        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362209) != null) {
                            missingId = 2131362214
                            val selectedTagsRv = ViewBindings.findChildViewById<RecyclerView>(view, 2131362214)
                            if (selectedTagsRv != null) {
                                missingId = 2131362230
                                if (ViewBindings.findChildViewById<Guideline>(view, 2131362230) != null) {
                                    missingId = 2131362233
                                    if (ViewBindings.findChildViewById<Guideline>(view, 2131362233) != null) {
                                        missingId = 2131362235
                                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362235) != null) {
                                            missingId = 2131362797
                                            val tagsListRv = ViewBindings.findChildViewById<RecyclerView>(view, 2131362797)
                                            if (tagsListRv != null) {
                                                missingId = 2131362976
                                                val counterLabel = ViewBindings.findChildViewById<TextView>(view, 2131362976)
                                                if (counterLabel != null) {
                                                    missingId = 2131363005
                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363005) != null) {
                                                        missingId = 2131363037
                                                        val infoLabel = ViewBindings.findChildViewById<TextView>(view, 2131363037)
                                                        if (infoLabel != null) {
                                                            // The cast requires the inflated layout's root to be
                                                            // a ConstraintLayout; any other root throws here.
                                                            val root = view as ConstraintLayout
                                                            // The binding is filled field by field after
                                                            // construction. Only these seven views are assigned;
                                                            // the remaining checked views exist only to make
                                                            // inflation fail early.
                                                            val editTagsBinding = EditTagsBinding()
                                                            editTagsBinding.addBtn = addBtn
                                                            editTagsBinding.cancelBtn = cancelBtn
                                                            editTagsBinding.tagNameEt = tagNameEt
                                                            editTagsBinding.selectedTagsRv = selectedTagsRv
                                                            editTagsBinding.tagsListRv = tagsListRv
                                                            editTagsBinding.counterLabel = counterLabel
                                                            editTagsBinding.infoLabel = infoLabel
                                                            binding = editTagsBinding
                                                            return root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name makes the message name the
        // view instead of a number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the old view can be collected while the fragment lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cancel and add (set further down) share one listener class, told apart by the index 0 or
        // 1.
        binding!!.cancelBtn.setOnClickListener(EditTagsClickListener(this, 0))

        selectedTagsAdapter = TagListAdapter(true, EditTagsTagListener(this, 0))

        otherTagsAdapter = TagListAdapter(false, EditTagsTagListener(this, 1))

        binding!!.selectedTagsRv.apply {
            // Each list gets its own layout manager instance, because a LayoutManager can be
            // attached to only one RecyclerView. Flexbox wraps tags onto new lines, and CENTER
            // centres each line.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.CENTER
            }
            adapter = selectedTagsAdapter
        }

        binding!!.tagsListRv.apply {
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.CENTER
            }
            adapter = otherTagsAdapter
        }

        // Set on every new view, before any listener is attached to the name field.
        binding!!.counterLabel.text = "0/40"
        binding!!.tagNameEt.addTextChangedListener(TextChangeListener(this, 1))
        binding!!.addBtn.setOnClickListener(EditTagsClickListener(this, 1))

        // Both run in the view's scope, so they end with the view and start again with the next one.
        viewLifecycleOwner.lifecycleScope.launch { EditTagsObserveSuspend(this@EditTagsFragment) }
        // These are separate launches, so either one can suspend without holding up the other.
        viewLifecycleOwner.lifecycleScope.launch { collectEditTagsLifecycle(this@EditTagsFragment) }
    }

}
