/*
 * Transcribes one stored recording, then saves the result and updates quota and usage records. run
 * first refuses to start when the current plan has no seconds left. It then sends the audio
 * through the repository's secondary binding and times the call. It charges the recording's
 * seconds to the shared PurchaseManager progress and returns false on a blank transcript.
 * Otherwise it titles, inserts and counts the transcription, fires TranscriptionAnalyticsJob and
 * passes both timed values to n0_2.saveTranscription.
 */
package app.transcription

import android.content.Context
import androidx.lifecycle.n0_2
import app.sessions.handler.PreferenceNames
import app.analytics.AnalyticsTracker
import app.database.queries.TranscriptionDao
import app.audio.transcription.AiTranscription
import app.audio.transcription.AudioRecording
import app.analytics.events.AnalyticsEvent
import app.init.AppSupport
import app.purchases.PurchaseManager
import app.transcribe.prompts.SupportedLanguages
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import datasource.CalendarBinding
import listeners.CloseListener
import java.io.File
import kotlin.math.max
import kotlin.time.TimeSource
import kotlin.time.TimedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class TranscribeRecordingJob(
    private val request: AudioRecording,
    private val audioFile: File,
    private val repository: n0_2,
) {

    suspend fun run(coroutineScope: CoroutineScope): Boolean {

        // "autodetect" maps to a null language and also sets the autodetect flag passed to
        // transcribe; any other code is passed through unchanged.
        val language = request.languageCode.let {
            if (it == "autodetect") {
                return@let null
            }
            request.languageCode
        }
        val supportedLanguages = SupportedLanguages.languages

        // check if the user reached the limit!
        val currentPlan = PurchaseManager.selectCurrentPlan()
        val currentPlanLimit = currentPlan.limitMinutes * 60

        // Seconds left, clamped at zero: a 60-minute plan (3600 s) with 3700 s consumed gives
        // max(0, -100) = 0, so the job throws. Only a positive remainder is needed, so a longer
        // recording still runs.
        val remaining = max(0, currentPlanLimit - PurchaseManager.progress.consumedTranscriptionSeconds)

        if (remaining <= 0) { // no further requests are allowed

            throw RuntimeException("Reached transcription limit for this user")
        }

        val syncT1 = TimeSource.Monotonic.markNow()

        // getOrThrow rethrows a failed Result, so nothing is charged or saved when transcription
        // fails.
        val text = (repository.secondary as CalendarBinding).transcribe(audioFile, language, request.languageCode == "autodetect").getOrThrow().trim()

        val syncT2 = syncT1.elapsedNow()

        val redBullTranscription = TimedValue(text, syncT2)

        // Whole seconds, truncated: 90500 ms becomes 90.
        val seconds = (request.durationMillis / 1000).toInt()

        // subtract the transcribed seconds from the user's quota
        val after = synchronized(PurchaseManager.lock) {
            // Reading, copying and publishing inside the lock keeps concurrent runs from losing
            // each other's increments. The free-plan start date is set only on a first consumption
            // with no active subscriptions.
            val progress = PurchaseManager.progress
            val newProgress = progress.copy(

                consumedTranscriptionSeconds = progress.consumedTranscriptionSeconds + seconds,

                v2StartDateOfFreePlan = if (progress.consumedTranscriptionSeconds == 0 && progress.activeSubscriptions.isEmpty()) {
                    PurchaseManager.lastRequestDate
                } else {
                    progress.v2StartDateOfFreePlan
                }
            )
            val consumed = newProgress.consumedTranscriptionSeconds
            PurchaseManager.publishProgress(newProgress)
            consumed
        }

        // log an event depending on the plan type when less than 10 seconds of the plan are left
        if (seconds < 10 && (PurchaseManager.selectCurrentPlan().limitMinutes * 60 - after) < 10) { // at the end, when the user consumed all his minutes

            // Reached when the recording was under 10 seconds and fewer than 10 plan seconds
            // remain after this charge.
            if (PurchaseManager.selectCurrentPlan().isFreePlan()) {

                AnalyticsTracker.logEvent(AnalyticsEvent.REACHED_LIMIT_FREE, null)

            } else {

                AnalyticsTracker.logEvent(AnalyticsEvent.REACHED_LIMIT, null)
            }
        }

        if (text.isBlank()) return false

        // generate a title for the transcription

        val start = TimeSource.Monotonic.markNow()
        val generatedTextPrompt = if (text.isBlank()) "" else {

            n0_2.generateTitle(repository, text)
                .getOrNull()
                ?.trim()
        }
        val elapsed = start.elapsedNow()

        val summary = TimedValue(generatedTextPrompt, elapsed)

        // A failed or blank title falls back to the audio file name, e.g. rec_01.m4a.
        val useTranscriptionAsNaming = generatedTextPrompt == null || generatedTextPrompt.isBlank()
        val transcriptionName: String = if (useTranscriptionAsNaming) audioFile.name else generatedTextPrompt!!

        val transcription =
            AiTranscription(id = 0, audioRecordingId = request.recordingId, languageCode = request.languageCode, transcriptionTitle = transcriptionName, transcriptionFullText = text)

        // Throws if the scope was cancelled, so nothing is inserted or counted after cancellation,
        // though the quota charge above stands.
        coroutineScope.ensureActive()

        val database = (repository.d as CloseListener).invoke() as AppDatabase
        val searchDao: TranscriptionDao = database.searchDao()


        val newTranscriptionId = searchDao.insertTranscription(transcription)

        val duration = request.durationMillis / 1000 // to seconds

        val appContext = AppSupport.application
        // The counter and seconds total are read, then written back with apply, which updates the
        // in-memory preferences at once, so the analytics job reads the new total.
        var goalSessions = appContext.getSharedPreferences(PreferenceNames.defaultName(appContext), Context.MODE_PRIVATE)
            .getInt("com.appgen.sessionmanager.transcriptions_counter", 0)
        val timeUsed = appContext.getSharedPreferences(PreferenceNames.defaultName(appContext), Context.MODE_PRIVATE)
            .getLong("com.appgen.sessionmanager.transcriptions_seconds_total", 0)
        // since transcription went well, count it
        appContext.getSharedPreferences(PreferenceNames.defaultName(appContext), Context.MODE_PRIVATE).edit()
            .putInt("com.appgen.sessionmanager.transcriptions_counter", goalSessions+1).putLong("com.appgen.sessionmanager.transcriptions_seconds_total", timeUsed+duration)
            .apply()


        AnalyticsTracker.logEvent(AnalyticsEvent.REQUEST_TRANSCRIPTION, null)

        // On GlobalScope the analytics job is neither awaited nor cancelled with the caller's
        // scope.
        GlobalScope.launch {
            TranscriptionAnalyticsJob().run()
        }

        n0_2.saveTranscription(repository, database, request.recordingId.toLong(), redBullTranscription, summary)

        // text is non-blank here, so this yields true.
        return transcription.transcriptionFullText.isNotBlank()
    }
}

/** Runs the transcription job of a stored recording; true when a transcript was saved. */
suspend fun transcribeRecording(recording: AudioRecording, audioFile: File, processor: n0_2): Boolean =
    coroutineScope { TranscribeRecordingJob(recording, audioFile, processor).run(this) }
