/*
 * Handles one value per call, with the action chosen by id. 0 turns a TranscribeState into
 * visibility and text changes on a TranscriptFragment's views, 1 cancels a job, and 2 cancels a
 * location token. Any other id turns a possibly null Location into LocationData and resumes a
 * waiting coroutine with it. Every branch returns Unit.
 */
package app.ads

import android.location.Location
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.coroutines.JobAbortedException
import app.location.model.LocationData
import app.location.model.LocationSource
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class ResultCallback(val target: Any?, val id: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> {
                val state = value as TranscribeState
                val fragment = target as TranscriptFragment
                val binding = fragment.binding
                // A null binding means the fragment has no view, and then the state is ignored.
                if (binding != null) {
                    when (state) {
                        Loading -> fragment.showProgress()
                        Processing -> {
                            fragment.showProgress()
                            // Processing also launches awaitTranscript in lifecycleScope, which is
                            // cancelled when the fragment's lifecycle is destroyed.
                            fragment.lifecycleScope.launch { fragment.awaitTranscript() }
                        }
                        is Failed -> {
                            val progress: View = binding.progressContainer as LinearLayout
                            val retryButton: View = binding.retryButton as Button
                            val transcriptText = binding.transcriptText as TextView
                            val errorText = binding.errorText as TextView
                            progress.visibility = View.GONE
                            retryButton.visibility = View.VISIBLE
                            retryButton.isEnabled = true
                            errorText.visibility = View.VISIBLE
                            // A throwable without a message shows as "ERROR: null".
                            errorText.text = "ERROR: " + state.throwable.message
                            transcriptText.visibility = View.GONE
                            transcriptText.text = ""
                        }
                        is Complete -> {
                            val progress: View = binding.progressContainer as LinearLayout
                            val retryButton: View = binding.retryButton as Button
                            val transcriptText = binding.transcriptText as TextView
                            val errorText = binding.errorText as TextView
                            val transcript = state.transcript
                            // A Complete state without a transcript starts a reload on IO instead
                            // of changing the views, so whatever was shown before stays until the
                            // next state arrives.
                            if (transcript == null) {
                                val viewModel = fragment.viewModel
                                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.loadTranscript() }
                            } else {
                                progress.visibility = View.GONE
                                retryButton.visibility = View.GONE
                                errorText.visibility = View.GONE
                                errorText.text = ""
                                transcriptText.visibility = View.VISIBLE
                                transcriptText.text = transcript.content
                            }
                        }
                    }
                }
            }
            1 -> {
                val job = target as Job
                // A job that has already finished or been cancelled is left alone. An active one
                // is cancelled with a JobAbortedException.
                if (job.isActive) {
                    job.cancel(JobAbortedException(job))
                }
            }
            2 -> {
                (target as CancellationTokenSource).cancel()
            }
            else -> {
                // A null location resumes with null rather than throwing, so the suspended caller
                // always continues. A continuation can be resumed only once.
                val location = value as Location?
                val coordinates = if (location != null) {
                    // Any fix that arrives here is tagged GPS.
                    LocationData(location.latitude, location.longitude, LocationSource.GPS)
                } else {
                    null
                }
                @Suppress("UNCHECKED_CAST")
                (target as Continuation<LocationData?>).resumeWith(Result.success(coordinates))
            }
        }
        return Unit
    }
}
