/*
 * Charges transcriptions against the free plan's quota, using the real database, an audio file on
 * disk and the server from AiServerRule. The consumed seconds are set three seconds short of the
 * quota. A 3-second recording is then transcribed once, which fills the quota exactly. A second
 * attempt must fail with the limit message.
 */
package app.transcription

import com.garlano.transcribeapp.AiServerRule
import androidx.lifecycle.n0_2
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AudioRecording
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranscriptionLimitTest {
    @get:Rule
    val ai = AiServerRule()
    private val server get() = ai.server

    /** An unpaid user is on the free plan; each transcription is charged to its quota, and once it is used up the next is refused. */
    @Test
    fun freeQuotaIsChargedPerTranscriptionAndRefusedOnceUsedUp() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<TranscribeApp>()
        val plan = PurchaseManager.selectCurrentPlan()
        assertTrue(plan.isFreePlan())
        // limitMinutes is in minutes while the progress counts seconds; for example, a 30-minute
        // limit gives 1800.
        val quota = plan.limitMinutes * 60
        // Leaves exactly 3 seconds of quota, the length of the 3,000 ms recording below.
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT.copy(consumedTranscriptionSeconds = quota - 3)
        val db = AppDatabase.getInstance(app)
        val draft = AudioRecording(0, "folder", "talk.wav", 0, 3_000, "en", null)
        // The id returned by insert replaces the 0 in the draft, so later calls and the delete
        // find the stored row.
        val recording = draft.copy(recordingId = db.recordingDao().insert(draft).toInt())
        // The path is built from the recording's folder and file name. Its 6,000 zero bytes are
        // only its contents.
        val file = File(app.filesDir, "audio-files/folder/talk.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(6_000)) }
        val processor = n0_2(app, app.aiDataSource) { db }

        assertTrue(transcribeRecording(recording, file, processor))
        // Consumption rises by the recording's 3 seconds and lands exactly on the quota.
        assertEquals(quota, PurchaseManager.progress.consumedTranscriptionSeconds)
        val refused = runCatching { transcribeRecording(recording, file, processor) }.exceptionOrNull()
        assertEquals("Reached transcription limit for this user", refused?.message)
        db.recordingDao().deleteRecording(recording.recordingId)
    }
}
