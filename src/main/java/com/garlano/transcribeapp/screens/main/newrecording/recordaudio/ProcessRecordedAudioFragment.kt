/*
 * Shows a progress dialog that the user cannot cancel while a just-recorded audio file is loaded
 * and transcribed, and then navigates away. onViewCreated asks for the screen to stay on and
 * starts the view model's loading job on the IO dispatcher. It also starts the transcription in
 * the fragment's lifecycle scope and passes every uiState to a callback. closeProcessing ends the
 * flow by releasing the keep-screen-on request and navigating to a recording's detail or to the
 * import screen. binding lives only from onCreateView to onDestroyView, and the progress helpers
 * do nothing outside that window.
 */
package com.garlano.transcribeapp.screens.main.newrecording.recordaudio

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.n0_2
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.garlano.transcribeapp.R
import app.navigation.OpenRecordingDirections
import app.recordaudio.RecordingCallback
import app.recordaudio.loadRecordingJob
import app.recordaudio.transcribeRecording
import app.ads.lifecycle.SessionHost
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.EventBus
import recording.KeepScreenOnEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.recordaudio.ProcessRecordedAudioViewModel
import timing.ProcessingEstimates

class ProcessRecordedAudioFragment : DialogFragment() {
    /**
     * Read from the "recordingUUID" argument on first access. It is null when there are no
     * arguments or no such key, and onViewCreated treats that as nothing to process.
     */
    private val audioRecordingPath by lazy {
        arguments?.getString("recordingUUID")
    }
    private val viewModel: ProcessRecordedAudioViewModel by viewModels()
    /** The ads helper told when a transcription starts. */
    val handler: Lazy<Any?> = lazy { SessionHost() }

    var binding: n0_2? = null

    override fun getTheme(): Int {
        return R.style.Theme_Transcribe_Dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Lets the dialog draw behind the system bars and keeps the bar icons light.
        dialog.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.isAppearanceLightStatusBars = false
            controller.isAppearanceLightNavigationBars = false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.dialog_process_recorded_audio, container, false)

        // The required views are checked in order, with i tracking the current id, so the
        // exception names the first missing one. A layout without text_main, for example, fails
        // with text_main's resource name even if the later views exist. Only the root,
        // progress_bar and both progress texts reach n0_2.
        val imageIcon = ViewBindings.findChildViewById<ImageView>(v, R.id.image_icon)
        var i = R.id.image_icon
        if (imageIcon != null) {
            val layoutProgress =
                ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.layout_progress)
            i = R.id.layout_progress
            if (layoutProgress != null) {
                val progress = ViewBindings.findChildViewById<ProgressBar>(v, R.id.progress)
                i = R.id.progress
                if (progress != null) {
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(v, R.id.progress_bar)
                    i = R.id.progress_bar
                    if (progressBar != null) {
                        val textMain = ViewBindings.findChildViewById<TextView>(v, R.id.text_main)
                        i = R.id.text_main
                        if (textMain != null) {
                            val textProgressBottom =
                                ViewBindings.findChildViewById<TextView>(v, R.id.text_progress_bottom)
                            i = R.id.text_progress_bottom
                            if (textProgressBottom != null) {
                                val textProgressTop =
                                    ViewBindings.findChildViewById<TextView>(v, R.id.text_progress_top)
                                i = R.id.text_progress_top
                                if (textProgressTop != null) {
                                    binding = n0_2(
                                        v as RelativeLayout,
                                        progressBar,
                                        textProgressBottom,
                                        textProgressTop,
                                        14
                                    )
                                    return v
                                }
                            }
                        }
                    }
                }
            }
        }

        throw NullPointerException("Missing required view with ID: ".plus(v.getResources().getResourceName(i)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, updates that arrive once the view is gone stop at the helpers' null check
        // instead of touching destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // closeProcessing posts the matching KeepScreenOnEvent(false).
            EventBus.getDefault().post(KeepScreenOnEvent(true))
        }

        requireDialog().setCancelable(false)

        // Back presses are ignored while the dialog is shown
        requireActivity().onBackPressedDispatcher.addCallback(this) {
        }

        // Without a recording id nothing is loaded or observed. success = true sends the flow
        // straight to the import screen.
        if (audioRecordingPath == null) {
            closeProcessing(success = true, error = null)
            return
        }

        val value = viewModel
        // The load runs in viewModelScope, so it survives the view and ends only when the view
        // model is cleared. The transcription below is cancelled with the fragment's lifecycle.
        value.viewModelScope.launch(Dispatchers.IO) {
            value.loadRecordingJob()
        }
        lifecycleScope.launch { transcribeRecording(this@ProcessRecordedAudioFragment) }
        val callback = RecordingCallback(this, 0)
        // Observed on viewLifecycleOwner, so the callback stops receiving states once the view is
        // destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) { result ->
            callback(result)
        }
        showInitialProgress()
    }

    fun showInitialProgress() {
        val binding = binding
        if (binding == null) {
            return
        }

        updateProgress(0)
        val progressText = getString(
            R.string.progress_text_1_5_seconds,
            ProcessingEstimates.estimatedDuration()
        )
        (binding.d as TextView).text = progressText
    }

    fun updateProgress(value: Int) {
        val binding = binding
        if (binding == null) {
            return
        }

        (binding.b as ProgressBar).setProgress(value)
        // Traced through the clamp, 75 shows "75%", 250 shows "100%" and -1 shows "0%". The bar
        // receives the raw value.
        val percentText = "${(value * 100).floorDiv(100).coerceIn(0, 100)}%"
        (binding.c as TextView).text = percentText
    }

    fun closeProcessing(success: Boolean, error: Int?) {
        // This is posted before navigating, so the screen-on request is released even if
        // navigation throws.
        EventBus.getDefault().post(KeepScreenOnEvent(false))
        val navController = findNavController()
        // A non-null error is the id of the recording whose detail opens; it is only followed when
        // success is false.
        // Otherwise the flow goes to the import screen.
        if (success || error == null) {
            // A failure to reach the import screen is rethrown wrapped with a fixed message, while
            // the detail branch discards its failure. closeProcessing(true, 7) goes to import,
            // closeProcessing(false, 7) opens recording 7, and closeProcessing(false, null) goes
            // to import.
            try {
                navController.navigate(R.id.to_audio_import, bundleOf(), null)
            } catch (e: Throwable) {
                throw RuntimeException("Error closing audio processing screen", e)
            }
        } else {
            runCatching {
                navController.navigate(OpenRecordingDirections(error))
            }
        }
    }
}
