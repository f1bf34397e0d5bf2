package app.recordaudio

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.n0_2
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import app.audio.transcription.AudioRecording
import java.io.File
import kotlinx.coroutines.coroutineScope
import app.transcription.transcribeRecording

class ProcessRecordedAudioViewModel(
    application: Application,
    internal val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    val state: MutableLiveData<TranscriptionResult> = MutableLiveData(Ignored)

    /**
     * uiState is the same object as state, so whatever is posted to one shows on both.
     */
    val uiState: MutableLiveData<TranscriptionResult> = state

    // Looks up the recording stored under the given UUID.
    internal suspend fun loadRecording(filename: String): AudioRecording {
        // Throws when no recording matches the UUID, and loadRecordingJob turns that into
        // Unavailable.
        val recording = AppDatabase.getInstance(app)
            .recordingDao().findByUuid(filename)

        return recording
            ?: throw RuntimeException("Recorded file not found in database")
    }

    private val app: TranscribeApp by lazy { getApplication<TranscribeApp>() }

    internal suspend fun copyRecordingFile(recording: AudioRecording) {
        // The audio path is filesDir/audio-files/<folderUuid>/<audioFilename>.
        val recordingFile = File(
            File(File(app.filesDir, "audio-files"), recording.folderUuid),
            recording.audioFilename
        )

        // The third argument gives the job its database.
        val processor = n0_2(app, app.aiDataSource) { AppDatabase.getInstance(app) }
        val success = coroutineScope { transcribeRecording(recording, recordingFile, processor) }
        // Completion is posted only after transcribeRecording returns, and it carries its result.
        state.postValue(TranscriptionComplete(recording, success))
    }
}
