/*
 * Turns an existing full-text transcription into a prompt-derived result and stores it. It reads
 * the transcription, posts a loading RecordingProgress event and Processing, asks the view model
 * to generate text while timing it, and saves the derived row unless the recording was deleted
 * meanwhile. It then posts Complete and updates counters, analytics and statistics. Any throwable
 * ends in Failed, and the finally block posts a not-loading progress event on every exit.
 */
package app.ads

import app.reporting.ErrorReporter
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.analytics.events.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.audio.transcription.AiDerivedTranscription
import app.audio.transcription.AiTranscription
import app.recording.RecordingProgress
import com.garlano.services.ai.model.TranscriptionPrompt
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import java.util.concurrent.CancellationException
import kotlin.time.measureTimedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class TranscribeRecordingJob(
    private val database: AppDatabase,
    private val recordingId: Int,
    private val viewModel: TranscribeViewModel,
    private val prompt: TranscriptionPrompt,
) {
    /**
     * Declared as a CoroutineScope extension so ensureActive can check the caller's job; callers
     * must supply a scope, as StartTranscriptionJob does.
     */
    suspend fun CoroutineScope.execute() {
        try {
            val transcription = database.searchDao().getTranscription(recordingId)
            if (transcription == null || transcription.transcriptionFullText.isNullOrBlank()) {
                TODO("File not transcribed yet")
            }

            EventBus.getDefault().post(RecordingProgress(isLoading = true))
            viewModel.state.postValue(Processing)

            // measureTimedValue keeps both the generated text and the elapsed time; getOrThrow
            // turns a failed Result into an exception for the catch block, so no row is written.
            val timedText = measureTimedValue {
                viewModel.transcribe(
                    fullText = transcription.transcriptionFullText,
                    prompt = prompt,
                ).getOrThrow()
            }

            // Language comes from the source transcription and the title from the prompt, which is
            // also the key used for the re-read below.
            val derived = AiDerivedTranscription(
                0,
                audioRecordingId = recordingId,
                languageCode = transcription.languageCode,
                title = prompt.title,
                content = timedText.value,
            )

            // Cancellation checkpoint after generation: a cancelled caller throws here, so nothing
            // is stored and catch posts Failed without reporting.
            ensureActive()
            // If the recording was removed during generation, nothing is stored and state stays
            // Processing.
            val stillAvailable = database.recordingDao().getRecordingById(recordingId.toLong()) != null
            if (!stillAvailable) {
                return
            }

            database.searchDao().insertDerived(derived)
            // Re-read so Complete carries the stored row, not the in-memory object built above.
            val resultFavorite = database.searchDao().getDerived(recordingId, prompt.title)!!
            viewModel.state.postValue(Complete(resultFavorite))

            // Increase the number of requested summaries
            val summariesCounter = PreferenceManager.getDefaultSharedPreferences(viewModel.app)
                .getInt("com.appgen.sessionmanager.summaries_counter", 0)
            // Read-then-write increment of a stored counter that starts at 0 when absent; e.g. 4
            // becomes 5.
            PreferenceManager.getDefaultSharedPreferences(viewModel.app).edit {
                putInt("com.appgen.sessionmanager.summaries_counter", summariesCounter + 1)
            }

            AnalyticsTracker.logEvent(
                AnalyticsEvent.REQUEST_SUMMARIZE,
                viewModel.prompt.title,
            )
            // Launched outside the caller's scope, so this analytics work is neither awaited nor
            // cancelled with it.
            GlobalScope.launch {
                RequestSummarizeJob().execute()
            }
            // insertRecord returns a Result and reports its own failures, so a statistics write
            // error does not reach the catch below.
            viewModel.insertRecord(database, resultFavorite, timedText)
        } catch (t: Throwable) {
            if (t !is CancellationException) {
                ErrorReporter.instance().report(t)
            }
            viewModel.state.postValue(Failed(t))
        } finally {
            EventBus.getDefault().post(RecordingProgress(isLoading = false))
        }
    }
}
