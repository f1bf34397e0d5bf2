/*
 * Implements a one-argument function whose behaviour is chosen by an integer type fixed at
 * construction, so one class can serve as many different callbacks. Each call casts target and arg
 * to what its branch expects, then either updates views, opens a dialog or navigation destination,
 * stores or creates a database object, or forwards to a method on target and returns that method's
 * result. The branches that read a fragment binding do nothing when it is null, so calls after the
 * view is gone leave the screen untouched. Types 0 to 28 each have their own branch, and every
 * other value falls through to the import-screen rendering at the end.
 */
package app.transcribe.transcription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.audio.transcription.AiTranscription
import app.audio.transcription.AudioWithGeneratedTitle
import app.lantatia.AudioLoaded
import app.lantatia.FailedTranscriptionError
import app.lantatia.ImportAborted
import app.lantatia.ImportAudioState
import app.lantatia.ImportRejected
import app.lantatia.launchLifecycleWithContext
import app.lantatia.onTranscribeStart
import app.lantatia.PickAudio
import app.lantatia.TranscriptionComplete
import app.calendar.RecordingsCalendarFragment
import app.calendar.day.CalendarDayDialogFragment
import app.calendar.model.CalendarDay
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as DatabaseConfig
import app.database.DatabaseConnection
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as DatabaseFactory
import androidx.sqlite.db.SupportSQLiteDatabase as DatabaseHandle
import app.reporting.ErrorReporter
import app.navigation.OpenRecordingDirections
import app.recordings.list.RecordingsListFragment
import app.recordings.map.RecordingsMapFragment
import app.text.IndexedValues
import app.state.DetailErrorState
import app.state.DetailLoadedState
import app.state.ListUiState
import app.state.LoadingState
import app.transcript.ui.RecordingsFragment
import app.util.ContinuationUtils.showMessage as showToast
import com.garlano.transcribeapp.screens.main.newrecording.importaudio.ImportAudioFragment
import com.appharbr.sdk.engine.AdBlockReason
import kotlinx.coroutines.launch
import p.haeg.mediation.ad_2
import p.haeg.mediation.au
import p.haeg.mediation.dl
import p.haeg.mediation.g1_2
import p.haeg.mediation.he_2
import p.haeg.mediation.k4_2
import p.haeg.mediation.mh
import p.haeg.mediation.n1_2
import p.haeg.mediation.nt
import p.haeg.mediation.oc_2
import p.haeg.mediation.r7_2
import p.haeg.mediation.s1_2
import p.haeg.mediation.ui
import p.haeg.mediation.v1_2
import p.haeg.mediation.vg
import p.haeg.mediation.w1_2
import p.haeg.mediation.wf_2
import p.haeg.mediation.wt
import p.haeg.mediation.x3_2
import p.haeg.mediation.yg

// The type selects which action is run on the target when this function is invoked.
class ActionDispatcher : (Any?) -> Any? {

    val type: Int
    val target: Any?

    constructor(action: () -> Any?) {
        this.type = 27
        this.target = action
    }

    /**
     * The caller must pass a target of the class the chosen type casts to; a mismatch fails with
     * ClassCastException only when invoke runs, not here.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun invoke(arg: Any?): Any? {
        when (type) {
            0 -> {
                // Maps list state to visibility: loading shows only the progress layout, an error
                // shows the retry button and the message, and a loaded state shows the
                // transcription text.
                val state = arg as ListUiState
                val binding = (target as TranscriptionFragment).binding
                if (binding != null) {
                    val isLoading = state == LoadingState
                    val retryButton: View = binding.retryButton as Button
                    val progressLayout: View = binding.progressLayout as LinearLayout
                    val contentText = binding.contentText as TextView
                    val errorText = binding.errorText as TextView
                    if (isLoading) {
                        progressLayout.visibility = View.VISIBLE
                        retryButton.visibility = View.GONE
                        errorText.visibility = View.GONE
                        errorText.text = ""
                        // INVISIBLE rather than GONE keeps the text's space in the layout while
                        // loading, whereas the error case removes it.
                        contentText.visibility = View.INVISIBLE
                        contentText.text = ""
                    } else if (state is DetailErrorState) {
                        progressLayout.visibility = View.GONE
                        retryButton.visibility = View.VISIBLE
                        errorText.visibility = View.VISIBLE
                        // For example an error whose message is "timeout" shows ERROR: timeout,
                        // and a null message shows ERROR: null.
                        errorText.text = "ERROR: " + state.error.message
                        contentText.visibility = View.GONE
                        contentText.text = ""
                    } else {
                        // A ListUiState other than loading, error or loaded ends in an exception
                        // rather than leaving the views as they were.
                        if (state !is DetailLoadedState) {
                            throw NoWhenBranchMatchedException()
                        }
                        progressLayout.visibility = View.GONE
                        retryButton.visibility = View.GONE
                        errorText.visibility = View.GONE
                        errorText.text = ""
                        contentText.visibility = View.VISIBLE
                        contentText.text = (state.data as AiTranscription).transcriptionFullText
                    }
                }
                return Unit
            }
            1 -> {
                val day = arg as CalendarDay
                val fragment = target as RecordingsCalendarFragment
                // The cast needs a non-null String; the query is read at the moment the day is
                // tapped.
                val query = fragment.viewModel.searchQuery.value as String
                val dialog = CalendarDayDialogFragment()
                // Day and query go into the fragment arguments, which are kept when the dialog is
                // recreated.
                dialog.arguments = bundleOf(
                    "appgen.arg.CALENDAR_DAY" to day,
                    "appgen.arg.ARG_QUERY" to query
                )
                dialog.show(fragment.childFragmentManager, "day_recordings_dialog")
                return Unit
            }
            // Types 2 through 21 only forward the call: arg is cast to the parameter type the
            // target's method takes (Boolean, Long, WebView, Activity, an AdBlockReason array, or
            // left as is), and that method's result is returned.
            2 -> return (target as ad_2).a(arg as Boolean)
            3 -> return (target as au).a(arg)
            4 -> return (target as dl).a(arg)
            5 -> return (target as g1_2).a(arg as Boolean)
            6 -> return (target as he_2.a_2).a(arg as WebView)
            // Types 7, 10, 19 and 20 call g on the class, passing target as its first argument
            // instead of calling an instance method.
            7 -> return k4_2.g(target as k4_2, arg as WebView)
            8 -> return (target as mh).a(arg as Array<AdBlockReason>)
            9 -> return (target as n1_2).a(arg as Boolean)
            10 -> return nt.g(target as nt, arg as WebView)
            11 -> return (target as oc_2).a(arg as Boolean)
            12 -> return (target as r7_2.a_2).a(arg as WebView)
            13 -> return (target as s1_2).a(arg as Long)
            14 -> return (target as ui).c(arg as Activity)
            15 -> return (target as v1_2).a(arg as Long)
            16 -> return (target as vg).d(arg)
            17 -> return (target as w1_2).a(arg as Long)
            18 -> return (target as wf_2).a(arg as Boolean)
            19 -> return wt.g(target as wt, arg as WebView)
            20 -> return x3_2.g(target as x3_2, arg as WebView)
            21 -> return (target as yg).d(arg)
            22 -> {
                val item = arg as AudioWithGeneratedTitle
                val fragment = target as RecordingsFragment
                val audio = item.recording
                val navController = fragment.findNavController()
                val bundle = Bundle()
                // The recording id is the only argument given to the destination.
                bundle.putInt("recordingId", audio.recordingId)
                navController.navigate(2131361857, bundle, null)
                return Unit
            }
            23 -> {
                // The list is only cast and its contents are not used; the fragment refreshes on
                // its own.
                arg as List<*>
                (target as RecordingsListFragment).refresh()
                return Unit
            }
            24 -> {
                (target as DatabaseConnection).database = arg as DatabaseHandle
                return Unit
            }
            // Returns the helper the factory creates for the given configuration.
            25 -> return (target as DatabaseFactory).create(arg as DatabaseConfig)
            26 -> {
                val item = arg as AudioWithGeneratedTitle
                val fragment = target as RecordingsMapFragment
                val audio = item.recording
                // Any exception from building directions or navigating is caught and sent to
                // ErrorReporter, so it does not reach the caller.
                val error = runCatching {
                    val recordingId = audio.recordingId
                    val directions = OpenRecordingDirections(recordingId)
                    fragment.findNavController().navigate(directions)
                }.exceptionOrNull()
                if (error != null) {
                    ErrorReporter.getInstance().report(error)
                }
                return Unit
            }
            // arg is ignored.
            27 -> return (target as () -> Any?).invoke()
            // arg must be a non-null Int index.
            28 -> return (target as IndexedValues).valueAt(arg as Int)
            else -> {
                // Any type not listed above, including negative values, lands here and renders
                // import state.
                val state = arg as ImportAudioState
                val fragment = target as ImportAudioFragment
                val binding = fragment.binding
                if (binding != null) {
                    val isPickAudio = state == PickAudio
                    val statusLayout: View = binding.root as LinearLayout
                    val progressText: View = binding.second as TextView
                    val progressBar: View = binding.first as ProgressBar
                    if (isPickAudio) {
                        // The progress views are hidden before the system document picker opens,
                        // limited to openable audio files.
                        progressBar.visibility = View.INVISIBLE
                        progressText.visibility = View.INVISIBLE
                        statusLayout.visibility = View.GONE
                        val intent = Intent("android.intent.action.OPEN_DOCUMENT")
                        intent.addCategory("android.intent.category.OPENABLE")
                        intent.type = "audio/*"
                        fragment.openDocumentLauncher.launch(intent)
                    } else if (state is AudioLoaded) {
                        // A loaded state with no duration leaves the screen unchanged.
                        val durationMs = state.durationMs
                        if (durationMs != null) {
                            progressBar.visibility = View.VISIBLE
                            progressText.visibility = View.VISIBLE
                            statusLayout.visibility = View.VISIBLE
                            fragment.showInitialProgress()
                            // Processing takes about 1/60 of the audio's length.
                            val estimateMs = durationMs / 60L
                            // For example, 600000 ms of audio gives an estimate of 10000 ms, which
                            // is passed to launchLifecycleWithContext in its own coroutine;
                            // integer division drops the remainder, so audio shorter than 60 ms
                            // gives 0.
                            fragment.lifecycleScope.launch { fragment.launchLifecycleWithContext(estimateMs) }
                            // The flag lives on the fragment, so repeated AudioLoaded states
                            // restart the progress estimate each time but start transcription only
                            // once per fragment instance.
                            if (!fragment.transcriptionStarted) {
                                fragment.transcriptionStarted = true
                                fragment.lifecycleScope.launch { fragment.onTranscribeStart() }
                            }
                        }
                    } else if (state == ImportRejected) {
                        // Rejected and aborted imports differ only in the message shown before the
                        // dialog closes.
                        showToast(fragment, 2132017220)
                        fragment.findNavController()
                        fragment.dismiss()
                    } else if (state == ImportAborted) {
                        showToast(fragment, 2132017219)
                        fragment.findNavController()
                        fragment.dismiss()
                    } else if (state is FailedTranscriptionError) {
                        // A failed transcription fills the progress to 100 and closes without
                        // showing a message.
                        fragment.updateProgress(100)
                        fragment.findNavController()
                        fragment.dismiss()
                    } else {
                        if (state !is TranscriptionComplete) {
                            throw NoWhenBranchMatchedException()
                        }
                        fragment.updateProgress(100)
                        showToast(fragment, 2132017172)
                        val recordingId = state.result.recording.recordingId
                        val navController = fragment.findNavController()
                        // Pops back to a destination while keeping it (inclusive is false), then
                        // opens the recording with the arguments from OpenRecordingDirections; any
                        // exception is reported rather than thrown, after the toast has already
                        // been shown.
                        val error = runCatching {
                            val directions = OpenRecordingDirections(recordingId)
                            val navOptions = NavOptions.Builder()
                                .setPopUpTo(2131362669, false)
                                .build()
                            navController.navigate(2131361857, directions.arguments, navOptions)
                        }.exceptionOrNull()
                        if (error != null) {
                            ErrorReporter.getInstance().report(error)
                        }
                    }
                }
                // Unit is returned for every import state, including when the binding is null.
                return Unit
            }
        }
    }
}
