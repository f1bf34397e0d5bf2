/*
 * Drives RecordingsViewModel and RecordingsAdapter over the real Room database. Three recordings
 * are inserted, the view model's first loaded state feeds the adapter, and the test then checks
 * the adapter's order, its filter and one bound row. The adapter's list updates land on the main
 * looper, so shownTitles idles that looper before it reads currentList.
 */
package app.transcript.ui

import android.app.Application
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.recordings.RecordingsAdapter
import app.state.DetailLoadedState
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordingsListTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = AppDatabase.getInstance(app)

    /**
     * Idles the main looper 50 times with 10 ms pauses, about half a second, so list and filter
     * results posted back have landed. Each row is named by its transcription title, or by its
     * file name when it has none.
     */
    private fun RecordingsAdapter.shownTitles(): List<String> {
        repeat(50) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return currentList.map { it.transcriptionTitle ?: it.recording.audioFilename }
    }

    @Test
    fun listShowsNewestFirstAndTheSearchNarrowsIt() {
        runBlocking {
            val dao = db.recordingDao()
            // Creation dates 1, 2 and 3 fix the newest-first order. Durations are in milliseconds,
            // so 5,430,000 is 90.5 minutes.
            dao.insert(AudioRecording(0, "u1", "Weekly meeting.m4a", 1, 65_000, "en", null))
            dao.insert(AudioRecording(0, "u2", "Lecture.m4a", 2, 5_430_000, "en", null))
            dao.insert(AudioRecording(0, "u3", "Team meeting.m4a", 3, 30_000, "en", null))
        }
        val state = runBlocking {
            // Waits up to five seconds for the first DetailLoadedState and skips any earlier
            // states.
            withTimeout(5000) { RecordingsViewModel(app).recordingsState.first { it is DetailLoadedState } as DetailLoadedState }
        }
        val clicked = mutableListOf<Int>()
        val adapter = RecordingsAdapter { clicked += it.recording.recordingId }
        @Suppress("UNCHECKED_CAST")
        adapter.recordings = state.data as List<AudioWithGeneratedTitle>
        assertEquals(listOf("Team meeting.m4a", "Lecture.m4a", "Weekly meeting.m4a"), adapter.shownTitles())

        // Matching ignores case: MEETING keeps both meeting files, in the same newest-first order.
        adapter.filter.filter("MEETING")
        assertEquals(listOf("Team meeting.m4a", "Weekly meeting.m4a"), adapter.shownTitles())
        // An empty query restores all three rows.
        adapter.filter.filter("")
        assertEquals(3, adapter.shownTitles().size)

        // A row shows its duration and opens its recording when tapped.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        // Position 1 of the newest-first list is Lecture.m4a. Its 5,430,000 ms are 1.508 hours,
        // which shows as 1.5 h.
        adapter.onBindViewHolder(holder, 1)
        assertEquals("1.5 h", holder.binding.tvDuration.text.toString())
        holder.binding.root.performClick()
        // The click callback receives the tapped row's item, so the only id recorded is that row's
        // recordingId.
        assertEquals(listOf(adapter.currentList[1].recording.recordingId), clicked)
    }
}
