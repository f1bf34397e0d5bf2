/*
 * Sets state to Loading, then builds a TranscribeRecordingJob from the view model's recording id
 * and prompt and runs it.
 */
package app.ads

import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.coroutineScope

class StartTranscriptionJob(private val viewModel: TranscribeViewModel) {

    suspend fun execute() {
        viewModel.state.postValue(Loading)

        val db = AppDatabase.getInstance(viewModel.app)
        coroutineScope {
            // with() brings the job into scope so its execute extension resolves on the receiver
            // supplied by coroutineScope.
            with(
                TranscribeRecordingJob(
                    database = db,
                    recordingId = viewModel.recordingId,
                    viewModel = viewModel,
                    prompt = viewModel.prompt,
                )
            ) {
                execute()
            }
        }
    }
}
