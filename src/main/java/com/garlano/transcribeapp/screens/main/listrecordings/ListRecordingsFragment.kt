/*
 * Builds the recordings list screen. It inflates a layout and checks that each required child view
 * exists, then collects those views into a binding. It then wires a premium button, a debounced
 * search box and a tab pager to that binding. The binding is set in onCreateView, read through
 * null checks in onViewCreated and onResume, and cleared in onDestroyView after the pager's
 * adapter is detached. Search text flows from the field into the view model's query.
 */
package com.garlano.transcribeapp.screens.main.listrecordings

import app.rater.ButtonClickListener
import app.recordings.RecordingsPagerAdapter
import V4.ListRecordingsBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.dispatch3.CallbackAdapter
import app.purchases.PurchaseManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.recordings.RecordingViewModel
import app.recordings.RecordingsTab

class ListRecordingsFragment : Fragment() {

    /**
     * Holds the views only between onCreateView and onDestroyView; every later use goes through a
     * null check, so a callback that arrives with no view does nothing.
     */
    var binding: ListRecordingsBinding? = null
    /**
     * Scoped to this fragment rather than to its view, so the search query outlives a recreated
     * view.
     */
    val viewModel: RecordingViewModel by viewModels()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558500, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = 2131361972
        // Each lookup stores its id in missingId before searching, so a failed lookup leaves this
        // block with that id and falls through to the exception below; only a full pass returns.
        run bind@{
            val getPremiumBtn = ViewBindings.findChildViewById<View>(view, missingId) as MaterialButton? ?: return@bind
            missingId = 2131362134
            val searchEdt = ViewBindings.findChildViewById<View>(view, missingId) as EditText? ?: return@bind
            missingId = 2131362210
            val headerFrame = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@bind
            missingId = 2131362213
            val contentFrame = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@bind
            missingId = 2131362230
            // The guidelines are checked for presence but not kept, since the binding takes no
            // guideline.
            ViewBindings.findChildViewById<View>(view, missingId) as Guideline? ?: return@bind
            missingId = 2131362233
            ViewBindings.findChildViewById<View>(view, missingId) as Guideline? ?: return@bind
            missingId = 2131362708
            val viewPager = ViewBindings.findChildViewById<View>(view, missingId) as ViewPager2? ?: return@bind
            missingId = 2131362937
            val tabLayout = ViewBindings.findChildViewById<View>(view, missingId) as TabLayout? ?: return@bind
            missingId = 2131363005
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
            // The layout root must be a ConstraintLayout; any other root type fails this cast.
            val root = view as ConstraintLayout
            binding = ListRecordingsBinding(
                    root,
                    getPremiumBtn,
                    searchEdt,
                    headerFrame,
                    contentFrame,
                    viewPager,
                    tabLayout
            )
            return root
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // Detaching the adapter before dropping the binding lets the pager release the adapter,
        // which was built with this fragment.
        binding?.viewPager?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on each resume, so the button reflects a plan change made while the screen
        // was hidden; INVISIBLE keeps the button's space in the layout.
        binding?.getPremiumBtn?.visibility =
                if (PurchaseManager.selectCurrentPlan().canUpgrade()) View.VISIBLE else View.INVISIBLE
    }

    @OptIn(FlowPreview::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a binding there are no views to wire, so all setup is skipped.
        val current = binding ?: return
        current.getPremiumBtn.apply {
            visibility =
                if (PurchaseManager.selectCurrentPlan().canUpgrade()) View.VISIBLE else View.INVISIBLE
            setOnClickListener(ButtonClickListener(6))
        }

        // Typing "abc" quickly emits three texts, but debounce(300) passes only "abc", once 300 ms
        // go by with no change. distinctUntilChanged then drops it if it equals the last query
        // sent, and only after that does the view model receive it.
        binding?.searchEdt?.run {
            // The watcher is removed when collection is cancelled, which happens with
            // the view's lifecycleScope when the view is destroyed. A null text is sent as "".
            callbackFlow<String> {
                // trySend is used because the watcher callback is not a coroutine and cannot
                // suspend.
                val watcher = doAfterTextChanged { text -> trySend(text?.toString().orEmpty()) }
                awaitClose { removeTextChangedListener(watcher) }
            }
                .debounce(300)
                .distinctUntilChanged()
                .flowOn(Dispatchers.Main)
                .onEach { query -> viewModel.setSearchQuery(query) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // The list order fixes page positions: PHONE is page 0 and MAP is page 4. The same adapter
        // instance goes to both the pager and the mediator, so tabs and pages stay aligned.
        binding
                ?.also { binding ->
                    val listOfTabs =
                            listOf(
                                    RecordingsTab.PHONE,
                                    RecordingsTab.FAVORITES,
                                    RecordingsTab.TAGS,
                                    RecordingsTab.CALENDAR,
                                    RecordingsTab.MAP
                            )

                    val adapter = RecordingsPagerAdapter(listOfTabs, this)

                    binding.viewPager.apply {
                        this.adapter = adapter
                        // Swiping is turned off, so pages change only through the tab strip.
                        this.isUserInputEnabled = false
                    }

                    // attach() reads the pager's adapter at once, so it has to run after the
                    // adapter is set above.
                    TabLayoutMediator(binding.tabLayout, binding.viewPager, CallbackAdapter(adapter, 17))
                            .attach()
                }
    }
}
