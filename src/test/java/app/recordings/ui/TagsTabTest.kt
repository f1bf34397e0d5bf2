/*
 * Checks tag filtering in the recordings view model. Tags attached in the database are offered
 * once loaded, a chosen tag limits the results to its recordings, and the query narrows them
 * further. offeredTags polls the state while driving the main looper. found waits for the next
 * Success emitted by the results flow.
 */
package app.recordings.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AudioRecording
import app.audio.transcription.Tag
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
class TagsTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = AppDatabase.getInstance(app)

    @Suppress("UNCHECKED_CAST")
    private fun RecordingsViewModel.offeredTags(): List<Tag> {
        // Up to 300 rounds of running main-looper tasks and sleeping 10 ms, about three seconds,
        // before failing with the last state seen.
        repeat(300) {
            (state.value as? DetailLoadedState)?.let { return it.data as List<Tag> }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        throw AssertionError("tags not loaded: ${state.value}")
    }

    private fun RecordingsViewModel.found(): List<String> = runBlocking {
        // first suspends until a Success arrives, and withTimeout fails the test after 5000 ms
        // instead of hanging.
        withTimeout(5000) { (results.first { it is Success } as Success).recordings.map { it.recording.audioFilename } }
    }

    @Test
    fun selectingATagShowsOnlyItsRecordingsAndTheSearchNarrowsThem() {
        runBlocking {
            val dao = db.recordingDao()
            // insert returns the new row id as a Long, and the tag DAO takes it as an Int.
            val planning = dao.insert(AudioRecording(0, "u1", "planning.m4a", 1, 1, "en", null)).toInt()
            val review = dao.insert(AudioRecording(0, "u2", "review.m4a", 2, 1, "en", null)).toInt()
            // Left untagged, so it adds no tag and must drop out once a tag is chosen.
            dao.insert(AudioRecording(0, "u3", "untagged.m4a", 3, 1, "en", null))
            db.tagDao().insertTagToRecording("work", planning)
            db.tagDao().insertTagToRecording("work", review)
            db.tagDao().insertTagToRecording("home", review)
        }
        val viewModel = RecordingsViewModel(app)
        val tags = viewModel.offeredTags()
        // work is on two recordings but is expected once among the offered tags.
        assertEquals(setOf("work", "home"), tags.map { it.name }.toSet())

        // Assigning the tag list is what selects it; planning and review both carry work.
        viewModel.mutableTags.value = tags.filter { it.name == "work" }
        assertEquals(setOf("planning.m4a", "review.m4a"), viewModel.found().toSet())

        viewModel.query.value = "plan"
        // planning.m4a contains "plan" and review.m4a does not, so the search leaves one file.
        assertEquals(listOf("planning.m4a"), viewModel.found())
    }
}
