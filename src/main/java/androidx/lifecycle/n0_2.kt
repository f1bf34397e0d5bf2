package androidx.lifecycle

import android.view.View
import android.view.ViewGroup
import app.audio.transcription.AudioRecording
import app.database.queries.StatisticsDao
import app.reporting.ErrorReporter
import app.statistics.StatisticsItem
import app.transcription.transcribeRecording
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import datasource.CalendarBinding
import java.io.File
import kotlin.time.TimedValue
import listeners.CloseListener

/**
 * The meaning of primary, secondary and tertiary depends on which constructor built the instance,
 * and tag records that choice: a view binding (the views in primary, secondary, tertiary), the
 * transcription processor (tag 11: application, AI client, database supplier) or a plain holder.
 * The library internals the decompiler had merged into this class are not part of the app.
 */
class n0_2 {
    @JvmField val tag: Int

    @JvmField var primary: Any? = null
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null

    /** The three slots as the bindings and the processor's callers read them. */
    val b: Any? get() = primary
    val c: Any? get() = secondary
    val d: Any? get() = tertiary

    constructor(tag: Int, flag: Boolean) {
        this.tag = tag
    }

    constructor(group: ViewGroup?, primaryView: View?, secondaryView: View?, tertiaryView: View?, tag: Int) {
        this.tag = tag
        primary = primaryView
        secondary = secondaryView
        tertiary = tertiaryView
    }

    /**
     * The first parameter goes to tertiary, not primary.
     */
    constructor(third: Any?, first: Any?, second: Any?, tag: Int) {
        this.tag = tag
        tertiary = third
        primary = first
        secondary = second
    }

    constructor(first: Any?, second: Any?, third: Any?, flag: Boolean, tag: Int) {
        this.tag = tag
        primary = first
        secondary = second
        tertiary = third
    }

    constructor(application: TranscribeApp, client: CalendarBinding, closeListener: CloseListener) {
        tag = 11
        primary = application
        secondary = client
        tertiary = closeListener
    }

    suspend fun copyAudioFile(recording: AudioRecording): Any? {
        val application: TranscribeApp = primary as TranscribeApp
        val internalStorageDir: File = application.getFilesDir()
        // The destination is files/audio-files/<folderUuid>/<audioFilename> under app storage.
        // Only the path is built here, and the transcription job receives it.
        val recordingStorageDir = File(internalStorageDir, "audio-files")
        val folderRecordingsDir = File(recordingStorageDir, recording.folderUuid)
        val audioFile = File(folderRecordingsDir, recording.audioFilename)
        return transcribeRecording(recording, audioFile, this)
    }

    companion object {
        @JvmField
        var instance: n0_2? = null

        @JvmStatic
        suspend fun generateTitle(holder: n0_2, text: String): Result<String> = (holder.secondary as CalendarBinding)
            .complete(null, "Generate a one-sentence title for the following text, using the same language", text)

        @JvmStatic
        suspend fun saveTranscription(
            holder: n0_2,
            database: AppDatabase,
            recordingId: Long,
            transcriptTime: TimedValue<String>,
            titleTime: TimedValue<String?>
        ): Result<Unit> {
            val client = holder.secondary as CalendarBinding
            // A missing recording still succeeds without writing anything. Title statistics are
            // written only when titleTime has a value.
            val result = runCatching {
                val recording: AudioRecording? = database.recordingDao().getRecordingById(recordingId)
                if (recording != null) {
                    val statistics: StatisticsDao = database.transcriptDao()
                    val item = StatisticsItem(
                        recordingId = recording.recordingId,
                        timestamp = System.currentTimeMillis(),
                        aiBackend = client.modelName(),
                        prompt = "full_transcription",
                        languageCode = recording.languageCode,
                        totalTimeMs = transcriptTime.duration.inWholeMilliseconds
                    )
                    statistics.insert(item)
                    if (titleTime.value != null) {
                        val titleItem = StatisticsItem(
                            recordingId = recording.recordingId,
                            timestamp = System.currentTimeMillis(),
                            aiBackend = client.modelName(),
                            prompt = "generate_title",
                            languageCode = recording.languageCode,
                            totalTimeMs = titleTime.duration.inWholeMilliseconds
                        )
                        statistics.insert(titleItem)
                    }
                }
            }
            // Failures are reported and handed back to the caller.
            result.exceptionOrNull()?.let { ErrorReporter.get().report(it) }
            return result
        }
    }
}
