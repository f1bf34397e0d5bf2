package app.recording.task

import android.content.Context
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import java.io.File

/** Deletes a recording: its row (with its transcriptions and favourite), then its audio folder. */
class RecordingTask(private val listener: RecordingTaskListener, private val kind: Int) {

    suspend fun start(recordingId: Int) {
        val context: Context = listener.context()
        val dao = AppDatabase.getInstance(context).recordingDao()
        val recording = dao.getRecordingById(recordingId.toLong())
        dao.deleteRecording(recordingId)
        // The audio lies in filesDir/audio-files/<folderUuid>/.
        if (recording != null) {
            File(File(context.filesDir, "audio-files"), recording.folderUuid).deleteRecursively()
        }
        listener(recordingId)
    }
}
