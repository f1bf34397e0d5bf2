/*
 * Checks that the recordings list view model lists only recordings at exactly the given GeoPoint,
 * newest first, and that an optional query narrows them without regard to case. The place and
 * query reach it through saved state. listedAt builds a fresh view model per call and observes its
 * list state. It drives the main looper until a DetailLoadedState arrives, then returns the listed
 * file names.
 */
package app.recordings.list

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AudioRecording
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.GeoPoint
import app.state.DetailLoadedState
import app.state.ListUiState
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
class RecordingsListViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = AppDatabase.getInstance(app)
    private val office = GeoPoint(48.85, 2.35)

    private fun listedAt(place: GeoPoint, query: String?): List<String> {
        // The place and query reach the view model only through these SavedStateHandle keys.
        val viewModel = RecordingsListViewModel(app, SavedStateHandle(mapOf("ARG_LOCATION" to place, "ARG_QUERY" to query)))
        var state: ListUiState? = null
        viewModel.listIfSet.observeForever { state = it }
        // Each round that has not yet seen the loaded state runs pending main-looper tasks and
        // sleeps 10 ms, giving loading about three seconds. If the state never arrives, the cast
        // below throws.
        repeat(300) {
            if (state is DetailLoadedState) return@repeat
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        @Suppress("UNCHECKED_CAST")
        return ((state as DetailLoadedState).data as List<AudioWithGeneratedTitle>).map { it.recording.audioFilename }
    }

    @Test
    fun aPlaceListsOnlyItsRecordingsNewestFirstAndTheQueryNarrowsThem() {
        runBlocking {
            val dao = db.recordingDao()
            // The fourth argument rises 1, 2, 3, and the expected order puts 2 (review) before 1
            // (standup).
            dao.insert(AudioRecording(0, "u1", "standup.m4a", 1, 1000, "en", office))
            dao.insert(AudioRecording(0, "u2", "review.m4a", 2, 1000, "en", office))
            dao.insert(AudioRecording(0, "u3", "standup-home.m4a", 3, 1000, "en", GeoPoint(52.52, 13.40)))
        }

        assertEquals(listOf("review.m4a", "standup.m4a"), listedAt(office, null))
        // "STANDUP" matches standup.m4a despite case; review.m4a does not contain it, and
        // standup-home.m4a is at another place.
        assertEquals(listOf("standup.m4a"), listedAt(office, "STANDUP"))
    }
}
