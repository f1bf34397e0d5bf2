/*
 * Screen that starts a transcription and reflects TranscribeViewModel's state, which is LiveData
 * read as a flow. The binding lives from onCreateView to onDestroyView, and view access goes
 * through it or through a block launched in the view's scope. EventBus registration spans onResume
 * to onPause, so toolbar share and show events are handled only while the fragment is resumed, and
 * they act only on a Complete state. Tapping transcribe first resets the views and then asks the
 * view model to transcribe; the collector shows the transcribe button again only when the state is
 * Failed.
 */
package app.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.analytics.events.AnalyticsEvent
import app.analytics.events.RecordMode as AnalyticsScreen
import app.binding.TranscriptBinding
import app.analytics.CursorColumns
import app.events.ShareEvent
import app.events.ShowEvent
import app.events.ToolbarEvent
import app.ui.actions.didSelectShareIntent
import app.ui.actions.didSelectShareText
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.TranscribeApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TranscriptFragment : Fragment() {

  val viewModel: TranscribeViewModel by viewModels()
  private val transcribeApp by lazy { TranscribeApp.instance }
  /**
   * Null before onCreateView and after onDestroyView; resetViews simply returns during that
   * window.
   */
  var binding: TranscriptBinding? = null

  // Shows the progress and hides the button and both result texts.
  fun showProgress() = resetViews()

  /** Waits until the prompt's result or its failure arrives. */
  suspend fun awaitTranscript() {
    // asFlow emits the current LiveData value on collection, so an already finished state returns
    // at once; otherwise this suspends until a Complete or Failed value arrives or the caller is
    // cancelled.
    viewModel.state.asFlow().first { it is Complete || it is Failed }
  }

  private fun resetViews() {
    val transcriptBinding = binding ?: return
    transcriptBinding.progressHorizontal.isVisible = true
    transcriptBinding.actionTranscribe.isVisible = false
    // isVisible = false makes actionUpdate2 GONE, which frees its space, while actionUpdate3 below
    // becomes INVISIBLE and keeps its space.
    transcriptBinding.actionUpdate2.apply {
      text = ""
      isVisible = false
    }
    transcriptBinding.actionUpdate3.apply {
      text = ""
      isInvisible = true
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = TranscriptBinding.inflate(inflater, container)
    // binding was assigned on the previous line, so !! cannot throw here.
    return binding!!.root
  }

  override fun onDestroyView() {
    // Dropping the binding releases the destroyed view hierarchy while the fragment itself may
    // live on.
    binding = null
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    EventBus.getDefault().unregister(this)
  }

  override fun onResume() {
    super.onResume()
    // Pairs with the unregister in onPause, so each resume registers once and each pause undoes
    // it.
    EventBus.getDefault().register(this)
  }

  /**
   * MAIN delivery lets the handler start activities and share intents on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onToolbarTranscriptionClick(it: ToolbarEvent) {
    // Ignores the event unless the state is Complete with a non-null transcript.
    val transcript = (viewModel.state.value as? Complete)?.transcript ?: return
    requireActivity().run {
      when (it) {
        ShareEvent -> didSelectShareIntent(this, transcript.title, transcript.content)

        // Show logs the title to analytics and then shares only the content, while Share passes
        // both title and content.
        ShowEvent -> {
          AnalyticsTracker.logEvent(AnalyticsEvent.SHARE_PROMPTS, transcript.title)
          didSelectShareText(this, transcript.content)
        }
      }
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    binding?.run {
      actionTranscribe.setOnClickListener {
        // Resetting first shows progress at once, before any new state is emitted.
        resetViews()
        viewModel.transcribe()
      }
      // Collection is tied to the view's lifecycle, so it stops when the view is destroyed and
      // cannot touch a stale binding.
      viewLifecycleOwner.lifecycleScope.launch {
        viewModel.state.asFlow().collect { state ->
          actionTranscribe.isVisible = state is Failed
        }
      }
      retryButton.setOnClickListener(ActionClickListener(0, this, this@TranscriptFragment))
      lifecycleScope.launch(block = observeStateWhenResumed(this@TranscriptFragment))
      // The title string gets CursorColumns.recordingLimit() as its format argument.
      header.textSource.text = getString(R.string.title_prompt_paste, CursorColumns.recordingLimit())
      AnalyticsTracker.logScreen(AnalyticsScreen.SUMMARY)
    }
  }
}
