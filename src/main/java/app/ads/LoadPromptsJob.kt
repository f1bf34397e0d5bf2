/*
 * Publishes any stored prompt result for this recording: state goes to Loading, then Complete with
 * the looked-up row, and AppRater.evaluate then runs with the PROMPTS option.
 */
package app.ads

import app.audio.transcription.AiDerivedTranscription
import app.database.queries.TranscriptionQuery
import apprating.AppRater
import apprating.RaterOptions
import com.garlano.transcribeapp.databases.recordings.AppDatabase

class LoadPromptsJob(private val viewModel: TranscribeViewModel) {
    suspend fun execute() {
        viewModel.state.postValue(Loading)

        val prompt = viewModel.prompt
        val promptTitle = prompt.title

        val db = AppDatabase.getInstance(viewModel.app)
        // The lookup key is the recording id together with the prompt title.
        val transcription = db.searchDao().getDerived(viewModel.recordingId, promptTitle)

        viewModel.state.postValue(Complete(transcript = transcription))
        AppRater.evaluate(viewModel.app, RaterOptions.PROMPTS)
    }
}
