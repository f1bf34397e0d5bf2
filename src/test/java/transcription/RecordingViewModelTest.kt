/*
 * Checks that RecordingViewModel lists only the statistics rows of the recording whose id is in
 * its SavedStateHandle under recordingId. Two recordings are inserted into the shared AppDatabase,
 * followed by three statistics rows: two for the first recording and one for the other. The view
 * model's items LiveData is then observed until it delivers a value. The plain Application config
 * keeps the app's own application class out of this test.
 */
package transcription

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AudioRecording
import app.statistics.StatisticsItem
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordingViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = AppDatabase.getInstance(app)

    @Test
    fun statisticsListOneRowPerAiCallOfTheRecording() {
        val recordingId = runBlocking {
            // insert returns the new row id, which is converted to Int for the statistics rows and
            // for the saved state.
            val id = db.recordingDao().insert(AudioRecording(0, "u1", "a.m4a", 1, 1, "en", null)).toInt()
            val other = db.recordingDao().insert(AudioRecording(0, "u2", "b.m4a", 2, 1, "en", null)).toInt()
            val dao = db.transcriptDao()
            dao.insert(StatisticsItem(recordingId = id, timestamp = 10, aiBackend = "appgen", prompt = "transcribe", languageCode = "en", totalTimeMs = 1200))
            dao.insert(StatisticsItem(recordingId = id, timestamp = 20, aiBackend = "groq", prompt = "Summary", languageCode = "en", totalTimeMs = 800))
            dao.insert(StatisticsItem(recordingId = other, timestamp = 30, aiBackend = "groq", prompt = "Summary", languageCode = "de", totalTimeMs = 500))
            id
        }
        val viewModel = RecordingViewModel(app, SavedStateHandle(mapOf("recordingId" to recordingId)))
        var rows: List<StatisticsItem>? = null
        viewModel.items.observeForever { rows = it }
        // Polls at most 300 times with 10 ms sleeps, about three seconds in all. Each pass idles
        // the main looper so a value posted from a background load reaches the observer;
        // return@repeat only skips the rest of a single pass.
        repeat(300) {
            if (rows != null) return@repeat
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        // Rows are sorted by timestamp because the view model's order is not asserted. Only two
        // pairs are expected, so the row of the other recording must be absent.
        assertEquals(listOf("appgen" to "transcribe", "groq" to "Summary"), rows!!.sortedBy { it.timestamp }.map { it.aiBackend to it.prompt })
        assertEquals(listOf(1200L, 800L), rows!!.sortedBy { it.timestamp }.map { it.totalTimeMs })
    }
}
