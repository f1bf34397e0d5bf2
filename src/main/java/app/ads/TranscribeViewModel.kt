/*
 * Holds the recording id and prompt passed through saved state, exposes a LiveData of
 * transcription state, and starts the jobs that fill it. On creation it runs LoadPromptsJob to
 * show any stored result. transcribe() launches StartTranscriptionJob, which calls back into
 * transcribe(fullText, prompt) for generation and insertRecord for statistics. All of this work
 * runs on viewModelScope with Dispatchers.IO, which is why the jobs use postValue.
 */
package app.ads

import app.reporting.ErrorReporter
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.audio.transcription.AiDerivedTranscription
import app.statistics.StatisticsItem
import com.garlano.services.ai.model.TranscriptionPrompt
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import java.util.concurrent.CancellationException
import kotlin.time.TimedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranscribeViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * Read once at construction; a missing argument throws, so the view model cannot be created
     * without it.
     */
    val recordingId: Int = savedStateHandle.get<Int>("com.appgen.ARG_RECORDING_ID")
        ?: throw NullPointerException("Recording ID can't be null here!")

    val app by lazy {
        getApplication<Application>() as TranscribeApp
    }

    /**
     * Unlike recordingId, this getter reads saved state on each access and throws at any access
     * while the argument is absent.
     */
    val prompt
        get() = savedStateHandle.get<TranscriptionPrompt>("com.appgen.ARG_PROMPT")
            ?: throw NullPointerException("Prompt object can't be null here!")

    private val mutableState = MutableLiveData<TranscribeState>()
    /**
     * Exposes the same MutableLiveData instance, so the jobs can post to it directly.
     */
    val state = mutableState

    init {
        viewModelScope.launch(Dispatchers.IO) {
            LoadPromptsJob(this@TranscribeViewModel).execute()
        }
    }

    /** Generates this tab's prompt result again (the transcribe and retry buttons). */
    fun transcribe() {
        viewModelScope.launch(Dispatchers.IO) { loadTranscript() }
    }

    suspend fun loadTranscript() = StartTranscriptionJob(this).execute()

    suspend fun transcribe(fullText: String, prompt: TranscriptionPrompt): Result<String> {
        val promptKey = prompt.key
        val promptTitle = prompt.title
        // Fails only when there is neither a key nor a non-blank title; e.g. a null key with the
        // title "Summary" still proceeds to generate.
        if (promptKey == null && promptTitle.isBlank()) {
            return Result.failure(RuntimeException("Full text transcription is empty"))
        }

        return app.aiDataSource.generate(prompt.key, promptTitle, fullText)
    }

    suspend fun insertRecord(
        database: AppDatabase,
        result: AiDerivedTranscription,
        timedValue: TimedValue<String>,
    ): Result<Unit> {
        // runCatching turns a DAO failure into Result.failure. The stored duration is the timed
        // generation in whole milliseconds, e.g. 1.2 s becomes 1200.
        return runCatching {
            val transcriptDao = database.transcriptDao()
            transcriptDao.insert(
                StatisticsItem(
                    recordingId = result.audioRecordingId,
                    timestamp = System.currentTimeMillis(),
                    aiBackend = app.aiDataSource.backendName(),
                    prompt = prompt.title,
                    languageCode = result.languageCode,
                    totalTimeMs = timedValue.duration.inWholeMilliseconds,
                ),
            )
        }.onFailure {
            if (it !is CancellationException) {
                ErrorReporter.instance().report(it)
            }
        }
    }
}
