package app.lantatia

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentResolver
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.n0_2
import androidx.lifecycle.viewModelScope
import app.audio.transcription.AudioRecording
import app.audio.transcription.GeoPoint
import app.errors.InvalidAudioFileException
import listeners.CloseListener
import app.location.LocationHelper
import app.purchases.PurchaseManager
import app.transcription.transcribeRecording
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.facebook.appevents.h_2
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import kotlin.math.max

/** Imports audio files by copying them into the app's internal storage folder and adding them
 * to the DB, then runs their transcription and publishes the result. */
class RecordingImportViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Resolved lazily, so the cast to TranscribeApp happens on first use rather than during
     * construction.
     */
    private val application: Lazy<TranscribeApp> =
        lazy { getApplication<TranscribeApp>() }

    // The state data container for the UI to check
    internal val _state: MutableLiveData<ImportAudioState> = MutableLiveData(PickAudio)
    val state: LiveData<ImportAudioState> = _state

    internal suspend fun importToPrivateStorage(
        uri: Uri,
        languageCode: String
    ): ImportUriResult {
        // One random UUID per import names both the per-import folder and the DB row, so two files
        // with the same display name never overwrite each other.
        val sessionUuid: String = UUID.randomUUID().toString()
        val app = getApp()

        // TODO: Handle multiple URI formats? Or filter via Intent filters?
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            throw RuntimeException("Can't copy file, source URI isn't from the system ContentProvider")
        }

        val destinationFile = File(
            File(app.filesDir, "audio-files"), sessionUuid
        ).run {
            // Only the last path segment of the provided name is used, so the copy stays in this folder
            File(this, File(h_2.D(app, uri, OpenableColumns.DISPLAY_NAME)!!).name)
        }

        // Copy file to private storage
        app.contentResolver.openInputStream(uri)
            ?.use { input ->
                destinationFile.parentFile?.mkdirs()
                // The outputStream below truncates the file whether or not createNewFile created
                // it.
                destinationFile.createNewFile()

                destinationFile.outputStream().use { fileOut ->
                    input.copyTo(fileOut)
                }
            } ?: TODO("ContentProvider file stream is null")

        // Stops the import before a DB row can point at a file that is not on disk.
        if (!destinationFile.exists()) {
            throw RuntimeException("File was not copied to private storage!")
        }

        // Add the file path to the DB
        val lastLocation: GeoPoint? =
            LocationHelper.getLastLocation()
                ?.let { GeoPoint(latitude = it.latitude, longitude = it.longitude) }
        val metadata = h_2.p(destinationFile)

        val database: AppDatabase = AppDatabase.getInstance(getApp())
        val recordingDao = database.recordingDao()
        // The returned row id is used to read the stored recording back; the !! fails the import
        // if that row can't be found.
        val createdRecordingId: Long = recordingDao.insert(
            AudioRecording(
                recordingId = 0,
                folderUuid = sessionUuid,
                audioFilename = destinationFile.name,
                creationDate = System.currentTimeMillis(),
                durationMillis = metadata.durationMs,
                languageCode = languageCode,
                gpsLocation = lastLocation,
            )
        )
        // Check if recording exists in the DB, and get the newly created Recording
        // to pass to the transcription process
        val createdRecording: AudioRecording =
            recordingDao.getRecordingById(recordingId = createdRecordingId)!!

        return ImportUriResult(
            recording = createdRecording,
            file = destinationFile,
        )
    }

    /** Checks if the URI file can be imported into the app based on the time left in the
     * purchase plan and the file's duration. */
    @SuppressLint("Recycle")
    internal fun isWithinTimeLimit(uri: Uri): Boolean {
        val app: TranscribeApp = getApp()

        val billing: PurchaseManager = PurchaseManager
        // Plan volume is in minutes, usage in seconds. For example, a 30-minute plan with 1500 s
        // used leaves 1800 - 1500 = 300 s.
        val availableSecs: Int = billing.selectCurrentPlan().totalVolume * 60 -
            billing.progress.usedSeconds
        // Clamped at zero so overuse never gives a negative allowance. Multiplying by a Long keeps
        // the millisecond value from overflowing Int.
        val availableMs: Long = max(0, availableSecs) * 1_000L

        var cursorDocument: Cursor? = null
        // A thrown query, a null cursor or an empty result all end in FileNotFoundException, which
        // the lambda throws instead of IllegalStateException.
        check(
            try { // If an exception is thrown, it's probably not an actual file
                cursorDocument = app.contentResolver.query(
                    uri, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null
                )
                cursorDocument!!.count > 0
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
                false
            } finally {
                // Runs even when the query threw, so the cursor may still be null here.
                h_2.g(cursorDocument)
            }
        ) { throw FileNotFoundException() }

        // The retriever is released in finally even if setDataSource throws.
        val retriever = MediaMetadataRetriever()
        var mimeType: String? = null
        var duration: Long? = null
        try {
            retriever.setDataSource(app, uri)
            mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
        } finally {
            retriever.release()
        }
        // A missing MIME type is treated the same as a non-audio one. The message falls back to
        // the URI's last segment when there is no display name.
        if (mimeType == null || !mimeType.startsWith("audio/")) {
            val fileName: String? =
                h_2.D(app, uri, OpenableColumns.DISPLAY_NAME) ?: uri.lastPathSegment
            throw InvalidAudioFileException(fileName + " doesn't contain audio data", 11)
        }

        // File details that are queried but not used
        h_2.D(app, uri, OpenableColumns.DISPLAY_NAME) ?: uri.lastPathSegment
        if (h_2.D(app, uri, DocumentsContract.Document.COLUMN_MIME_TYPE) != DocumentsContract.Document.MIME_TYPE_DIR) {
            h_2.C(app, uri, OpenableColumns.SIZE)
        }
        val importDurationMs: Long = duration!!
        h_2.C(app, uri, DocumentsContract.Document.COLUMN_LAST_MODIFIED)

        // A duration exactly equal to the remaining time still counts as within the limit.
        return importDurationMs <= availableMs
    }

    /**
     * Assigning _state.value must happen on the main thread, so call this from a main-dispatcher
     * coroutine.
     */
    internal suspend fun publishImportResult(result: ImportUriResult) {
        val app: TranscribeApp = getApp()
        // The third argument gives the job its database.
        val job = n0_2(application = app, client = app.aiDataSource, closeListener = CloseListener { AppDatabase.getInstance(app) })

        val asyncResult: Boolean = transcribeRecording(result.recording, result.file, job)
        _state.value = TranscriptionComplete(
            withTranscription = asyncResult,
            result = result,
        )
    }

    private fun getApp(): TranscribeApp = application.value

}
