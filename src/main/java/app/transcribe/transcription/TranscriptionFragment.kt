/*
 * Shows one AI transcription and lets the user share it in response to toolbar events. The view
 * model's state stream is rendered by an ActionDispatcher of type 0, which reads binding, so
 * binding is set only between onCreateView and onDestroyView. Toolbar events arrive through the
 * default EventBus, and only while the fragment is resumed. Sharing the plain text sets
 * transcriptionPending, and the next onResume clears it and asks AppRater to evaluate.
 */
package app.transcribe.transcription

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.ObserverWrapper
import app.analytics.events.AnalyticsEvent
import app.analytics.AnalyticsGoal
import app.analytics.AnalyticsTracker
import app.analytics.GoalTracker
import app.audio.transcription.AiTranscription
import app.info.BuildInfo
import app.databinding.TranscriptionBinding
import app.events.ShareEvent
import app.events.ShowEvent
import app.events.ToolbarEvent
import app.state.DetailLoadedState
import app.ui.actions.didSelectShareIntent
import app.ui.actions.didSelectShareText
import bindings.DeleteTagsBinding
import apprating.AppRater
import apprating.RaterOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TranscriptionFragment : Fragment() {

    val viewModel: TranscriptionViewModel by viewModels()

    /**
     * Null outside the view lifecycle; the state renderer checks it before touching any views.
     */
    var binding: TranscriptionBinding? = null

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = TranscriptionBinding.inflate(inflater, container)
        binding = inflated

        return inflated.root as ConstraintLayout
    }

    public override fun onDestroyView() {
        // Dropping the reference here releases the view hierarchy once the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Matches the unregister in onPause, so events are handled only while the fragment is
        // resumed and it is never registered twice.
        EventBus.getDefault().register(this)

        // True only after a ShowEvent share; it is cleared before the launch, so the rating check
        // runs once per share, on the next resume.
        if (transcriptionPending) {
            transcriptionPending = false

            lifecycleScope.launch {
                val application: Application = requireActivity().application
                AppRater.evaluate(application, RaterOptions.SHARE)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToolbarTranscriptionClick(event: ToolbarEvent) {
        // Ignores the event unless the current state is loaded with non-null data; the safe cast
        // and the elvis operator return early in every other case.
        val aiTranscription =
            (viewModel.currentState.value as? DetailLoadedState)
                ?.data as AiTranscription? ?: return

        val activity = requireActivity()
        val fullText = aiTranscription.transcriptionFullText

        when (event) {
            // Shares title and text and, unlike ShowEvent, does not set transcriptionPending.
            ShareEvent -> didSelectShareIntent(
                activity,
                aiTranscription.transcriptionTitle,
                fullText
            )

            ShowEvent -> {
                transcriptionPending = true

                // The analytics run in GlobalScope, so they are not tied to the fragment's
                // lifecycle; the goal call is moved to Dispatchers.IO, and the share starts
                // without waiting for either.
                GlobalScope.launch {
                    AnalyticsTracker.logEvent(AnalyticsEvent.SHARE_TRANSCRIPT, null)

                    withContext(Dispatchers.IO) {
                        GoalTracker.track(AnalyticsGoal.SHARE_TRANSCRIPTION_FIRST_TIME, 1L, 1L)
                    }
                }

                didSelectShareText(activity, fullText)
            }

        }
    }

    public override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val currentBinding = binding ?: return

        // Observation is bound to the view lifecycle, so rendering stops when the view is
        // destroyed.
        viewModel.stateUpdates.observe(
            viewLifecycleOwner, ObserverWrapper(1, ActionDispatcher(this, 0))
        )

        ((currentBinding.tipBinding as DeleteTagsBinding).third as TextView).text = getString(
            2132017221,
            BuildInfo.INSTANCE.buildNumber
        )
    }

    /**
     * Set by ShowEvent and consumed in onResume; it is held only in memory on this instance.
     */
    var transcriptionPending = false
}
