/*
 * Turns flow values into player and view changes on a RecordingDetailFragment, with the branch
 * fixed by the kind given at construction. The fragment holds the shared state: its binding, which
 * may be null, its player and its controller adapter. Values are cast unchecked to the type the
 * kind expects, so a collector attached to a flow of another type throws ClassCastException.
 */
package app.recording.detail

import android.net.Uri
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import android.text.format.DateUtils
import app.ads.ActionClickListener
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects into [fragment]: kind 0 takes the recording file, kind 1 the UI state,
 * any other kind the one-off detail events.
 */
class RecordingDetailCollector(
    private val fragment: RecordingDetailFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Runs once per emitted value. The when switches on kind, not on the value's runtime type.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val file = value as File
                fragment.setRecordingFile(file)
                val context = fragment.requireActivity()
                // A new ExoPlayer is built for each emitted file, with 10 second seek steps in
                // both directions. It is stored on the fragment before the view and the media item
                // use it.
                val player = ExoPlayer.Builder(context)
                    .setSeekBackIncrementMs(10000L)
                    .setSeekForwardIncrementMs(10000L)
                    .build()
                fragment.player = player
                // The player view is attached only while a binding exists, but the player is set
                // up and prepared either way.
                fragment.binding?.let { it.playerView.player = player }
                val mediaItem = MediaItem.fromUri(Uri.fromFile(file))
                fragment.player.setMediaItem(mediaItem)
                fragment.player.prepare()
                fragment.player.addAnalyticsListener(PlayStateListener())
            }
            1 -> {
                val ui = value as ListUiState
                // When the fragment has no binding, the state is dropped without rendering
                // anything.
                val binding = fragment.binding ?: return
                val titleText = binding.titleText
                // The title click listener is cleared on every state and set again only for a
                // loaded recording that has a full transcription.
                titleText.setOnClickListener(null)
                val dateText = binding.dateText
                val placeholder = binding.playerPlaceholder
                val progressIndicator = binding.progressIndicator
                val viewPager = binding.viewPager
                val errorText = binding.errorText
                when (ui) {
                    // Loading hides the empty-transcript prompt, shows the progress indicator and
                    // placeholder, and blanks the texts and the error message; the tab layout is
                    // left as it was.
                    LoadingState -> {
                        fragment.binding?.let {
                            it.emptyTranscriptText.visibility = View.GONE
                            it.emptyTranscriptButton.visibility = View.GONE
                        }
                        progressIndicator.visibility = View.VISIBLE
                        viewPager.visibility = View.INVISIBLE
                        placeholder.visibility = View.VISIBLE
                        titleText.text = ""
                        dateText.text = ""
                        errorText.visibility = View.GONE
                        errorText.text = ""
                    }
                    is DetailErrorState -> {
                        // An error hides the progress indicator, pager, tabs and placeholder, so
                        // the error text is the only content shown.
                        progressIndicator.visibility = View.GONE
                        viewPager.visibility = View.INVISIBLE
                        binding.tabLayout.visibility = View.INVISIBLE
                        placeholder.visibility = View.INVISIBLE
                        titleText.text = ""
                        dateText.text = ""
                        errorText.visibility = View.VISIBLE
                        errorText.text = ui.error.message
                    }
                    is DetailLoadedState -> {
                        progressIndicator.visibility = View.GONE
                        viewPager.visibility = View.VISIBLE
                        binding.tabLayout.visibility = View.VISIBLE
                        placeholder.visibility = View.INVISIBLE
                        // The loaded data is cast to RecordingDetailUiData; its detail carries the
                        // recording and the transcription title.
                        val det = ui.data as RecordingDetailUiData
                        val title = det.detail.transcriptionTitle
                        // A null or blank title falls back to the audio file name, so a title of
                        // two spaces shows the file name instead.
                        val value2 = title ?: ""
                        titleText.text = if (value2.isBlank()) det.detail.recording.audioFilename else value2
                        // The options button receives the raw title, which may be null, while the
                        // visible text uses the fallback.
                        binding.optionsButton.setOnClickListener(ActionClickListener(10, title, fragment))
                        val context = binding.root.context
                        // creationDate is passed to formatDateTime, which takes epoch
                        // milliseconds, and shown with both date and time.
                        dateText.text = DateUtils.formatDateTime(
                            context,
                            det.detail.recording.creationDate,
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME,
                        )
                        // Milliseconds become whole seconds by truncation, so 125900 ms becomes
                        // 125 and shows as 02:05.
                        binding.durationText.text = DateUtils.formatElapsedTime(det.detail.recording.durationMillis / 1000)
                        errorText.visibility = View.GONE
                        errorText.text = ""
                        val actions = binding.actions
                        // Download, share and delete become clickable for every loaded recording,
                        // and the prompt button only when a full transcription exists.
                        actions.downloadButton.isClickable = true
                        actions.shareButton.isClickable = true
                        actions.deleteButton.isClickable = true
                        if (det.fullTranscriptionExists) {
                            actions.promptButton.isClickable = true
                            // A new PromptPagerAdapter is built on each loaded state and kept on
                            // the fragment as its controller before it is set on the pager.
                            fragment.binding?.let { current ->
                                val application = fragment.requireActivity().application
                                val adapter = PromptPagerAdapter(
                                    application,
                                    fragment.viewModel.recordingId,
                                    det.tabPrompts,
                                    fragment,
                                )
                                fragment.controller = adapter
                                current.viewPager.adapter = adapter
                                // attach() creates one tab per adapter page, so the tab count
                                // equals the number of prompts plus one.
                                TabLayoutMediator(
                                    current.tabLayout,
                                    current.viewPager,
                                ) { tab, position ->
                                    // Page 0 is the transcript; each further page is one prompt.
                                    tab.text = if (position == 0) {
                                        context.getString(R.string.detail_tab_transcript)
                                    } else {
                                        det.tabPrompts[position - 1].title
                                    }
                                }.attach()
                            }
                            // Tapping the title passes the same ActionClickListener arguments as
                            // the options button.
                            titleText.setOnClickListener(ActionClickListener(10, det.detail.transcriptionTitle, fragment))
                        } else {
                            // Without a full transcription, no adapter is set, the pager and tabs
                            // stay hidden, and the empty-transcript text and button are shown
                            // instead.
                            viewPager.visibility = View.INVISIBLE
                            binding.tabLayout.visibility = View.INVISIBLE
                            fragment.binding?.let {
                                it.emptyTranscriptText.visibility = View.VISIBLE
                                it.emptyTranscriptButton.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            else -> {
                // Any value that is not a RecordingDetailEvent fails this cast, and events not
                // matched below are ignored.
                val event = value as RecordingDetailEvent
                when (event) {
                    RecordingDetailEvent.TranscriptUnavailable -> fragment.onTranscriptUnavailable()
                    RefreshRequested -> fragment.releaseRecording()
                    else -> Unit
                }
            }
        }
    }
}
