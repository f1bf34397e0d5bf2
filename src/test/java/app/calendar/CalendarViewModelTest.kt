/*
 * Tests CalendarViewModel directly under a plain Application, with no activity. Three recordings
 * are stored in two months. months() waits for the first loaded state of calendarAudios and turns
 * each month into (month, year, sorted days). Setting searchQuery must narrow the result to the
 * matching recordings.
 */
package app.calendar

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.AudioRecording
import app.model.CalendarData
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
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Gets the same AppDatabase instance that CalendarViewModel reads from through the
     * Application.
     */
    private val db = AppDatabase.getInstance(app)

    private fun millis(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month - 1, day, 10, 0) }.timeInMillis

    /**
     * Waits at most 5000 ms for a DetailLoadedState and throws TimeoutCancellationException
     * otherwise. Days come from creationDate in local time, and the result is a set, so the order
     * of the months does not matter.
     */
    private fun CalendarViewModel.months(): Set<Triple<Int, Int, List<Int>>> = runBlocking {
        withTimeout(5000) {
            val state = calendarAudios.first { it is DetailLoadedState } as DetailLoadedState
            @Suppress("UNCHECKED_CAST")
            (state.data as List<CalendarData>).map { month ->
                val days = month.recordings.map { item ->
                    Calendar.getInstance().apply { timeInMillis = item.audio.recording.creationDate }.get(Calendar.DAY_OF_MONTH)
                }.sorted()
                Triple(month.month, month.year, days)
            }.toSet()
        }
    }

    @Test
    fun recordingsAreGroupedByMonthOnTheirDaysAndTheSearchNarrowsThem() {
        runBlocking {
            val dao = db.recordingDao()
            dao.insert(AudioRecording(0, "u1", "meeting.m4a", millis(2026, 1, 5), 1000, "en", null))
            dao.insert(AudioRecording(0, "u2", "lecture.m4a", millis(2026, 1, 20), 1000, "en", null))
            dao.insert(AudioRecording(0, "u3", "meeting-2.m4a", millis(2026, 2, 3), 1000, "en", null))
        }
        val viewModel = CalendarViewModel(app)

        assertEquals(setOf(Triple(1, 2026, listOf(5, 20)), Triple(2, 2026, listOf(3))), viewModel.months())

        // The upper-case query still matches the lower-case file names, so matching ignores case.
        // Only lecture.m4a drops out, taking day 20 with it.
        viewModel.searchQuery.value = "MEETING"
        assertEquals(setOf(Triple(1, 2026, listOf(5)), Triple(2, 2026, listOf(3))), viewModel.months())
    }
}
