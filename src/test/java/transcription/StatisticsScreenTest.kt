/*
 * End-to-end Robolectric tests of the per-recording statistics screen, run against the fake AI
 * server of AiServerRule. transcribeAndOpenStatistics writes a one-second WAV and inserts a
 * matching recording, opens its detail screen and triggers a transcription with the
 * empty-transcript button. It then waits for two statistics rows, opens TranscriptionsFragment and
 * lays out its list so that rows exist as child views. Tests read the row text and count calls per
 * server endpoint; through the beforeTranscribing hook, one test also expires the server's tokens
 * just before the button is pressed. setApiKey and clearApiKey set the API key system property
 * around each test.
 */
package transcription

import com.garlano.transcribeapp.AiServerRule
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AudioRecording
import app.state.DetailLoadedState
import app.groq.AuthInterceptor
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import com.garlano.transcribeapp.waitFor
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StatisticsScreenTest {
    @get:Rule
    val ai = AiServerRule()
    /**
     * A getter, so each use reaches the rule's server at the time of the call.
     */
    private val server get() = ai.server

    @Before
    fun setApiKey() {
        System.setProperty(AuthInterceptor.API_KEY_PROPERTY, "test-key")
    }

    @After
    fun clearApiKey() {
        System.clearProperty(AuthInterceptor.API_KEY_PROPERTY)
    }

    /** Stores a recording of one second, transcribes it with the detail's button and opens its statistics screen. */
    private fun transcribeAndOpenStatistics(beforeTranscribing: () -> Unit = {}): RecyclerView {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The 44-byte header is a standard PCM WAV with 16000 Hz, one channel and 16 bits. That
        // gives a byte rate of 16000 × 2 = 32000, so 32000 data bytes hold one second; the RIFF
        // size field is 36 plus the data size.
        val data = 32000
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        File(main.filesDir, "audio-files/u1").mkdirs()
        // The zero-filled samples follow the header, and the u1 folder and talk.wav name match the
        // recording row inserted next.
        File(main.filesDir, "audio-files/u1/talk.wav").writeBytes(header.array() + ByteArray(data))
        val db = AppDatabase.getInstance(main)
        val id = runBlocking { db.recordingDao().insert(AudioRecording(0, "u1", "talk.wav", 1, 1_000, "en", null)).toInt() }
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        host.navController.navigate(R.id.action_global_transcriptionFragment, bundleOf("recordingId" to id))
        ShadowLooper.idleMainLooper()
        val detail = host.childFragmentManager.primaryNavigationFragment as RecordingDetailFragment
        // The button is clicked only after the detail state is loaded, and the hook runs between
        // these two steps.
        waitFor { detail.viewModel.uiState.value is DetailLoadedState }
        beforeTranscribing()
        detail.binding!!.emptyTranscriptButton.performClick()
        // Two statistics rows in the database mean both AI calls of the transcription were
        // recorded; this step is given a longer wait limit than the others.
        waitFor(10_000) { runBlocking { db.transcriptDao().getItems(id) }.size == 2 }

        detail.binding!!.detailsText.performClick()
        ShadowLooper.idleMainLooper()
        val stats = host.childFragmentManager.primaryNavigationFragment as TranscriptionsFragment
        val list = stats.binding!!.recyclerView
        waitFor { list.adapter?.itemCount == 2 }
        assertEquals("2 items", stats.binding!!.countText.text.toString())
        val exactly = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        // Measuring and laying out the list at 2000 by 2000 gives it room to bind child views,
        // which row() then reads.
        list.measure(exactly, exactly); list.layout(0, 0, 2000, 2000)
        return list
    }

    /**
     * Reads by child index among the attached views, then finds the text view by id inside that
     * row.
     */
    private fun RecyclerView.row(i: Int, id: Int) = getChildAt(i).findViewById<TextView>(id).text.toString()

    /** After a transcription, the recording's statistics screen lists one row per AI call with backend, prompt, language and time. */
    @Test
    fun statisticsScreenListsEachAiCallOfTheRecording() {
        val list = transcribeAndOpenStatistics()

        // The prompts are sorted because row order is not asserted; the remaining fields are
        // checked on row 0 only.
        assertEquals(listOf("prompt = full_transcription", "prompt = generate_title"), (0..1).map { list.row(it, R.id.stats_prompt) }.sorted())
        assertEquals("backend = Example custom", list.row(0, R.id.stats_backend))
        assertEquals("language = en", list.row(0, R.id.stats_language))
        // The time pattern accepts either a dot or a comma as decimal separator, so the check
        // holds whichever the locale formats.
        assertEquals(true, list.row(0, R.id.stats_total_time).matches(Regex("total time = \\d+[.,]\\d\\d seconds")))
    }

    /** The backend chosen in the preferences is the one a transcription through the detail screen uses. */
    @Test
    fun theChosenServiceTranscribesTheRecording() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // commit() writes synchronously, so both service choices are in place before the activity
        // is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.pref_key_transcribe_service), "groq")
            .putString(app.getString(R.string.pref_key_summarize_service), "groq").commit()

        val list = transcribeAndOpenStatistics()

        assertEquals("backend = Groq", list.row(0, R.id.stats_backend))
        // One call on the audio transcription path and none on the run-sync path show that the
        // chosen backend did the work.
        assertEquals(1, server.callCount("/openai/v1/audio/transcriptions"))
        assertEquals(0, server.callCount("/api/transcribe-run-sync"))
    }

    /** A transcription sent with an expired appgen session is refreshed once and sent again. */
    @Test
    fun anExpiredSessionIsRefreshedAndTheTranscriptionSentAgain() {
        var refreshes = 0
        val list = transcribeAndOpenStatistics {
            // The hook stores the refresh count taken just before the tokens expire, so the later
            // assertion only counts refreshes made after expiry.
            refreshes = server.callCount("/api/refresh-token")
            server.expireTokens()
        }

        assertEquals(2, list.adapter!!.itemCount)
        // At least one refresh: a keep-alive that an earlier app start launched may refresh as well.
        assertTrue(server.callCount("/api/refresh-token") > refreshes)
        // Two run-sync calls are expected: the first goes out with the expired session, and the
        // second is sent again after the refresh.
        assertEquals(2, server.callCount("/api/transcribe-run-sync"))
    }
}
