/*
 * Shows a progress dialog that the user cannot cancel while a picked audio file is imported. The
 * activity-result launcher receives the chosen file's uri and marks the import pending. It then
 * starts the view model's import in viewModelScope. onViewCreated forwards every published state
 * to a dispatcher. onCreateView must fill binding before showInitialProgress and updateProgress
 * draw anything, because both return early while it is null.
 */
package com.garlano.transcribeapp.screens.main.newrecording.importaudio

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ads.ProviderFunction
import app.ads.lifecycle.SessionHost
import app.ads.lifecycle.TranscribeActionHandler
import app.lantatia.startImport
import app.transcribe.transcription.ActionDispatcher
import kotlinx.coroutines.launch
import app.lantatia.RecordingImportViewModel
import com.garlano.transcribeapp.R
import ui.binding.LayoutBinding
import timing.ProcessingEstimates
import androidx.viewbinding.ViewBindings

class ImportAudioFragment : DialogFragment() {
    /** The ads helper told when a transcription starts. */
    val handler: Lazy<TranscribeActionHandler> = lazy { SessionHost() }
    val viewModel: RecordingImportViewModel by viewModels()

    /**
     * Null until onCreateView sets first to progress_bar, second to text_progress_bottom and third
     * to text_progress_top.
     */
    var binding: LayoutBinding? = null
    var pending: Boolean = false
    /** Set once the transcription start has been announced for this dialog. */
    var transcriptionStarted: Boolean = false
    /**
     * Read from the hosting activity's intent on first access; if that happens while detached,
     * null is cached.
     */
    val filePath = lazy { activity?.intent?.data }

    /**
     * If the picker returns no file, the dialog closes. A picked file is imported in the language
     * the dialog was opened with.
     */
    val openDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (uri == null) {
                dismiss()
                return@registerForActivityResult
            }
            pending = true
            // When the provider call yields null, the import falls back to "autodetect".
            val languageCode = ProviderFunction(this, 14).invoke() as String? ?: "autodetect"
            // viewModelScope keeps the import running across configuration changes until the view
            // model is cleared.
            viewModel.viewModelScope.launch { viewModel.startImport(uri, languageCode) }
        }

    fun showInitialProgress() {
        // Before onCreateView has built the views there is nothing to draw into, so the call does
        // nothing.
        val binding = binding ?: return
        updateProgress(0)

        val progressText = getString(
            R.string.progress_text_1_5_seconds,
            ProcessingEstimates.estimatedDuration()
        )
        (binding.third as TextView).text = progressText
    }

    fun updateProgress(value: Int) {
        val binding = binding ?: return
        (binding.first as ProgressBar).progress = value

        // Multiplying by 100 and floor-dividing by 100 gives back the input, which is then clamped
        // to 0..100. For example, 42 shows "42%", 130 gives 13000 / 100 = 130, which shows "100%",
        // and -3 shows "0%". The bar above gets the unclamped value.
        val clampedValue = (value * 100).floorDiv(100).coerceIn(0, 100)
        val percentText = "$clampedValue%"
        (binding.second as TextView).text = percentText
    }

    override fun getTheme(): Int {
        return R.style.Theme_Transcribe_Dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With decor fitting off, the dialog draws behind the status and navigation bars, and the
        // cleared light-appearance flags keep the bar icons light.
        dialog.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.isAppearanceLightStatusBars = false
            controller.isAppearanceLightNavigationBars = false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.dialog_progress, container, false)
        // i always holds the id being checked, so the exception below names the first missing
        // view. If layout_progress is absent, for instance, the message carries its resource name.
        // image_icon, layout_progress, progress and text_main are only checked and not kept.
        var i = R.id.image_icon
        if (ViewBindings.findChildViewById<ImageView>(v, R.id.image_icon) != null) {
            i = R.id.layout_progress
            if (ViewBindings.findChildViewById<ConstraintLayout>(v, R.id.layout_progress) != null) {
                i = R.id.layout_texts
                val linearLayout = ViewBindings.findChildViewById<LinearLayout>(v, R.id.layout_texts)
                if (linearLayout != null) {
                    i = R.id.progress
                    if (ViewBindings.findChildViewById<ProgressBar>(v, R.id.progress) != null) {
                        i = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(v, R.id.progress_bar)
                        if (progressBar != null) {
                            i = R.id.text_main
                            if (ViewBindings.findChildViewById<TextView>(v, R.id.text_main) != null) {
                                i = R.id.text_progress_bottom
                                val textView = ViewBindings.findChildViewById<TextView>(v, R.id.text_progress_bottom)
                                if (textView != null) {
                                    i = R.id.text_progress_top
                                    val textView2 = ViewBindings.findChildViewById<TextView>(v, R.id.text_progress_top)
                                    if (textView2 != null) {
                                        // The inflated RelativeLayout is returned, while the
                                        // binding's root is layout_texts.
                                        val rootLayout = v as RelativeLayout
                                        LayoutBinding()
                                            .apply { this.root = linearLayout }
                                            .apply { this.first = progressBar }
                                            .apply { this.second = textView }
                                            .apply { this.third = textView2 }
                                            .also { this.binding = it }
                                        return rootLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId = v.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stops the dialog from closing on outside touches or its own back handling.
        requireDialog().setCancelable(false)
        // Back presses are ignored while the dialog is shown
        requireActivity().onBackPressedDispatcher.addCallback(this) {
        }
        // Observing on viewLifecycleOwner means states reach the dispatcher only while the view is
        // started, and the observer is dropped when the view is destroyed.
        val dispatcher = ActionDispatcher(this, 29)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            dispatcher(state)
        }

        // Runs after onCreateView set binding, so the bar starts at 0 and the estimate text
        // appears at once.
        showInitialProgress()
    }
}
