package com.garlano.transcribeapp.screens.main.listrecordings.detail.edittags

import De.ViewLookup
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
import k8.EditTagsBinding
import kotlinx.coroutines.launch
import tags.list.TagListAdapter
import app.recordings.TextChangeListener
import app.tags.EditTagsClickListener
import app.tags.EditTagsLifecycleCollector
import app.tags.EditTagsObserveSuspend
import app.tags.EditTagsTagListener
import app.tags.TagsViewModel

/**
 * Screen with a name field, add and cancel buttons, a counter and two flexbox tag lists. The
 * binding exists only between onCreateView and onDestroyView.
 */
class EditTagsFragment : Fragment() {

    val viewModel: TagsViewModel by viewModels()

    /**
     * The fragment outlives its view, so this is nulled in onDestroyView to release the views.
     */
    private var binding: EditTagsBinding? = null

    private lateinit var selectedTagsAdapter: TagListAdapter
    private lateinit var otherTagsAdapter: TagListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558496, container, false)
        // Binds the layout; fails with the id of the first missing view
        var missingId = 2131361942
        // missingId always holds the id about to be looked up, so the thrown message names the
        // first absent view. The barrier, linear layout, guidelines and one text view are only
        // checked for presence and never stored.
        if (ViewLookup.findChild<Barrier>(2131361942, view) != null) {
            missingId = 2131361970
            val addBtn = ViewLookup.findChild<ImageButton>(2131361970, view)
            if (addBtn != null) {
                missingId = 2131361974
                val cancelBtn = ViewLookup.findChild<ImageButton>(2131361974, view)
                if (cancelBtn != null) {
                    missingId = 2131362133
                    val tagNameEt = ViewLookup.findChild<EditText>(2131362133, view)
                    if (tagNameEt != null) {
                        missingId = 2131362209
                        if (ViewLookup.findChild<LinearLayout>(2131362209, view) != null) {
                            missingId = 2131362214
                            val selectedTagsRv = ViewLookup.findChild<RecyclerView>(2131362214, view)
                            if (selectedTagsRv != null) {
                                missingId = 2131362230
                                if (ViewLookup.findChild<Guideline>(2131362230, view) != null) {
                                    missingId = 2131362233
                                    if (ViewLookup.findChild<Guideline>(2131362233, view) != null) {
                                        missingId = 2131362235
                                        if (ViewLookup.findChild<Guideline>(2131362235, view) != null) {
                                            missingId = 2131362797
                                            val tagsListRv = ViewLookup.findChild<RecyclerView>(2131362797, view)
                                            if (tagsListRv != null) {
                                                missingId = 2131362976
                                                val counterLabel = ViewLookup.findChild<TextView>(2131362976, view)
                                                if (counterLabel != null) {
                                                    missingId = 2131363005
                                                    if (ViewLookup.findChild<TextView>(2131363005, view) != null) {
                                                        missingId = 2131363037
                                                        val infoLabel = ViewLookup.findChild<TextView>(2131363037, view)
                                                        if (infoLabel != null) {
                                                            // The layout root must be a ConstraintLayout, or
                                                            // this cast throws.
                                                            val root = view as ConstraintLayout
                                                            // The binding is filled field by field, and the root
                                                            // is not stored in it.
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * onCreateView either returned with binding set or threw, so the binding!! calls below do not
     * fail.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.cancelBtn as ImageButton).setOnClickListener(EditTagsClickListener(this, 0))

        // Both lists use the same adapter type. true marks the selected-tags list and false the
        // other list, and each gets its own listener index (0 and 1).
        selectedTagsAdapter = TagListAdapter(true, EditTagsTagListener(this, 0))

        otherTagsAdapter = TagListAdapter(false, EditTagsTagListener(this, 1))

        (binding!!.selectedTagsRv as RecyclerView).apply {
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                e1(2)
            }
            adapter = selectedTagsAdapter
        }

        (binding!!.tagsListRv as RecyclerView).apply {
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                e1(2)
            }
            adapter = otherTagsAdapter
        }

        (binding!!.counterLabel as TextView).text = "0/40"
        (binding!!.tagNameEt as EditText).addTextChangedListener(TextChangeListener(this, 1))
        (binding!!.addBtn as ImageButton).setOnClickListener(EditTagsClickListener(this, 1))

        // Both coroutines run in the fragment's scope. They are cancelled when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch(block = EditTagsObserveSuspend(this, null))
        lifecycleScope.launch(block = EditTagsLifecycleCollector(this, null))
    }

}
