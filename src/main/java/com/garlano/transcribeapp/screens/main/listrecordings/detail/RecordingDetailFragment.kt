/*
 * Shows one recording's detail screen. onCreateView checks for and collects the player controls,
 * tab pager, an included bar of action buttons, text views and a footer into one binding.
 * onViewCreated attaches click listeners, a state observer, coroutines, a fragment-result listener
 * and a tab listener to that binding. The binding, controller and player belong to the view and
 * are released in onDestroyView, while the analytics and reload flags stay on the fragment across
 * views. Recording data comes from the view model: it is loaded in onViewCreated, reloaded in
 * onResume when needsReload is set, and checked against the database in onStart.
 */
package com.garlano.transcribeapp.screens.main.listrecordings.detail

import app.ads.ActionClickListener
import app.ads.lifecycle.SessionHost
import app.ads.lifecycle.TranscribeActionHandler
import E4.AiServiceConfig
import app.reporting.ErrorReporter
import app.recordaudio.RecordingCallback
import app.info.BuildInfo
import android.os.Bundle
import com.garlano.transcribeapp.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerControlView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsTracker
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import app.analytics.events.RecordMode
import app.databinding.RecordingDetailBindings
import bindings.DeleteTagsBinding
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import app.dispatch3.CallbackAdapter
import kotlinx.coroutines.launch
import app.platform.ModuleFactory
import app.dialogs.LoadingDialog
import tags.list.TagsListLongClick
import androidx.navigation.fragment.findNavController
import app.recording.detail.CreatedLifecycleLauncher
import app.recording.detail.RecordingDetailActionListener
import app.recording.detail.RecordingDetailClickListener
import app.recording.detail.PlayerControlClickListener
import app.recording.detail.PromptPagerAdapter
import app.recording.detail.RecordingDetailViewModel
import app.recording.detail.TranscriptStateListener

class RecordingDetailFragment : Fragment() {

    @JvmField var binding: RecordingDetailBindings? = null
    @JvmField var controller: PromptPagerAdapter? = null
    /**
     * Guarded with isInitialized in onDestroyView and wrapped in runCatching in onStop, since it
     * may still be unset when those run.
     */
    lateinit var player: ExoPlayer

    /**
     * Kept on the fragment rather than the view, so the screen event is logged once per fragment
     * instance even when the view is recreated.
     */
    var trackingSent = false

    /**
     * Consumed in onResume: when true, the recording is reloaded once and the flag is cleared.
     */
    var needsReload: Boolean = false
    @JvmField var pendingStart: Boolean = false

    val recordingFile by lazy(ModuleFactory(this, 3))
    val viewModel: RecordingDetailViewModel by viewModels()

    /**
     * The handler is created on the first read of value, not when the fragment is built.
     */
    val lazyHelper: Lazy<TranscribeActionHandler> = lazy { SessionHost() }

    /**
     * Looks up a button inside the player control view. A null file disables it, while a file
     * enables it and binds a click action holding that file. onViewCreated calls this with null so
     * the button starts disabled.
     */
    fun setRecordingFile(file: File?) {
        val item = binding?.playerView?.findViewById<Button>(2131361996) ?: return

        if (file == null) {
            item.isEnabled = false
            return
        }

        item.isEnabled = true
        item.setOnClickListener(ActionClickListener(11, this, file))
    }

    fun releaseRecording() {
        // Once the fragment is detached or being removed, nothing is dismissed or popped.
        if (!isDetached && !isRemoving) {
            // The dialog is found by the tag it was shown under in the child fragment manager; if
            // none is showing, this step does nothing.
            childFragmentManager.findFragmentByTag("progress_dialog")?.run {
                (this as LoadingDialog).dismiss()
            }
            // findNavController throws when no NavController is reachable from this fragment; the
            // error is reported instead of crashing.
            runCatching { findNavController().navigateUp() }
                    .exceptionOrNull()
                    ?.let { ErrorReporter.getInstance().report(it) }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558511, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = 2131361923
        // Same pattern as the list screen: missingId records the id being searched, so the
        // exception can name it.
        run bind@{
            val playerView = ViewBindings.findChildViewById<View>(view, missingId) as PlayerControlView? ?: return@bind
            missingId = 2131361983
            val tagSettingsButton = ViewBindings.findChildViewById<View>(view, missingId) as Button? ?: return@bind
            missingId = 2131362231
            ViewBindings.findChildViewById<View>(view, missingId) as Guideline? ?: return@bind
            missingId = 2131362232
            ViewBindings.findChildViewById<View>(view, missingId) as Guideline? ?: return@bind
            missingId = 2131362301
            val optionsButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageButton? ?: return@bind
            missingId = 2131362350
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@bind
            missingId = 2131362709
            val pagerPrompts = ViewBindings.findChildViewById<View>(view, missingId) as ViewPager2? ?: return@bind
            missingId = 2131362720
            val progressBar = ViewBindings.findChildViewById<View>(view, missingId) as ProgressBar? ?: return@bind
            missingId = 2131362938
            val tabLayout = ViewBindings.findChildViewById<View>(view, missingId) as TabLayout? ?: return@bind
            missingId = 2131362940
            // This child is an included layout whose buttons are looked up inside it and grouped
            // separately below.
            val actionsView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            // Views of the included action bar are looked up inside it
            var actionsMissingId = 2131361971
            // A miss here leaves only the inner block, so the first exception below reports
            // actionsMissingId using the included view's resources.
            run actions@{
                val transcribeBtn =
                        ViewBindings.findChildViewById<View>(actionsView, actionsMissingId) as MaterialButton? ?: return@actions
                actionsMissingId = 2131361979
                val shareBtn =
                        ViewBindings.findChildViewById<View>(actionsView, actionsMissingId) as MaterialButton? ?: return@actions
                actionsMissingId = 2131361982
                val overwriteBtn =
                        ViewBindings.findChildViewById<View>(actionsView, actionsMissingId) as MaterialButton? ?: return@actions
                actionsMissingId = 2131361995
                val insertBtn =
                        ViewBindings.findChildViewById<View>(actionsView, actionsMissingId) as MaterialButton? ?: return@actions
                actionsMissingId = 2131362000
                val editBtn =
                        ViewBindings.findChildViewById<View>(actionsView, actionsMissingId) as MaterialButton? ?: return@actions
                actionsMissingId = 2131362234
                ViewBindings.findChildViewById<View>(actionsView, actionsMissingId) as Guideline? ?: return@actions
                val actionsRoot = actionsView as ConstraintLayout
                val actions = AiServiceConfig(transcribeBtn, shareBtn, overwriteBtn, insertBtn, editBtn)
                // The remaining outer views are looked up inside the inner block. A miss there
                // uses return@bind, which skips the inner exception and reaches the outer one with
                // missingId.
                missingId = 2131362965
                val dateText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131362970
                val durationText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131362973
                val detailsText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131363022
                val recordingTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@bind
                missingId = 2131363054
                val footerView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
                // The footer view is wrapped by its own binding class rather than by lookups here.
                val footer = DeleteTagsBinding.bind(footerView)
                val root = view as ConstraintLayout
                binding = RecordingDetailBindings(
                        root,
                        playerView,
                        tagSettingsButton,
                        optionsButton,
                        pagerPrompts,
                        progressBar,
                        tabLayout,
                        actions,
                        dateText,
                        durationText,
                        detailsText,
                        recordingTitle,
                        footer
                )
                return root
            }
            throw NullPointerException(
                    "Missing required view with ID: " + actionsView.resources.getResourceName(actionsMissingId)
            )
        }
        throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /** Shows the "transcribe" offer in place of the transcript tabs. */
    fun onTranscriptUnavailable() {
        val current = binding ?: return
        current.progressIndicator.visibility = View.GONE
        current.emptyTranscriptText.visibility = View.VISIBLE
        current.emptyTranscriptButton.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Guarding with isInitialized avoids the exception thrown when a lateinit property is read
        // before it is set.
        if (this::player.isInitialized) {
            player.release()
        }
        binding = null
        // The controller is cleared with the binding, so neither outlives the view.
        controller = null
        super.onDestroyView()
    }

    override fun onStop() {
        // runCatching absorbs the exception thrown when player is still uninitialized, so stopping
        // never fails on it.
        runCatching {
            player.pause()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All button wiring needs the views, so it runs only when onCreateView produced a binding.
        binding?.let { binding ->
            val actions = binding.actions
            actions.transcribeBtn.setOnClickListener(RecordingDetailActionListener(binding, this, 0))
            actions.shareBtn.apply {
                isClickable = true
                setOnClickListener(RecordingDetailClickListener(this@RecordingDetailFragment, 0))
            }
            actions.editBtn.apply {
                isClickable = true
                setOnClickListener(RecordingDetailClickListener(this@RecordingDetailFragment, 1))
            }
            actions.insertBtn.apply {
                isClickable = false
                setOnClickListener(RecordingDetailClickListener(this@RecordingDetailFragment, 2))
            }
            actions.overwriteBtn.apply {
                isClickable = false
                setOnClickListener(RecordingDetailClickListener(this@RecordingDetailFragment, 3))
            }
            binding.tagSettingsButton.setOnClickListener(RecordingDetailActionListener(binding, this, 1))
            val playerView = binding.playerView
            playerView.findViewById<ImageButton>(2131361992)
                    ?.setOnClickListener(PlayerControlClickListener(playerView, 1))
            playerView.findViewById<ImageButton>(2131361997)
                    ?.setOnClickListener(PlayerControlClickListener(playerView, 0))
            // Starts the player's file button disabled until setRecordingFile receives a file.
            setRecordingFile(null as File?)
        }
        // Observing with the view's lifecycle stops updates when the view is destroyed and
        // restarts them for a new view.
        viewModel.stateObservable.observe(viewLifecycleOwner) { RecordingCallback(this, 14)(it) }
        // Launched in the fragment's scope, not the view's, so destroying only the view does not
        // cancel the load.
        lifecycleScope.launch { viewModel.loadRecording() }
        viewLifecycleOwner.lifecycleScope.launch { CreatedLifecycleLauncher(this@RecordingDetailFragment) }

        val current = binding ?: return
        // The long-click handler needs a context; without one, the rest of the setup is skipped.
        val context = context ?: return
        current.recordingTitle.setOnLongClickListener(TagsListLongClick(1, context, this))
        // The details line opens the statistics of the recording's AI calls.
        current.detailsText.setOnClickListener {
            findNavController().navigate(R.id.action_transcriptionFragment_to_transcriptionsFragment, Bundle().apply { putInt("recordingId", viewModel.recordingId) })
        }
        // Formats a string resource with the build number to fill the footer's version text.
        current.footer.versionText.text = getString(2132017221, BuildInfo.INSTANCE.buildNumber)
        // Receives results posted under this key by a child fragment; tying it to the view's
        // lifecycle removes the listener when the view is destroyed.
        childFragmentManager.setFragmentResultListener("DeleteConfirmation_Result", viewLifecycleOwner, CallbackAdapter(this, 18))

        val tabs = binding ?: return
        if (!trackingSent) {
            AnalyticsTracker.logScreen(RecordMode.TRANSCRIPT)
            trackingSent = true
        }

        // A fresh flag is handed to the tab listener for each view, so its state starts false
        // every time the view is created.
        val selectionHandled = AtomicBoolean(false)
        tabs.tabLayout.addOnTabSelectedListener(TranscriptStateListener(this, selectionHandled))
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag before launching makes each request trigger exactly one reload, even
        // if the fragment resumes again while loading.
        if (needsReload) {
            needsReload = false
            lifecycleScope.launch { viewModel.reloadRecording() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, in the view model's scope so
        // the check is not tied to this fragment's lifecycle.
        viewModel.let { model ->
            model.viewModelScope.launch { model.checkRecordingInDatabase() }
        }
    }
}
