/*
 * One long Robolectric test of the calendar tab of the recordings screen, run through MainActivity
 * and its navigation. It stores three recordings, opens the recordings tab and selects the page at
 * index 3, where RecordingsCalendarFragment lives. Marked days are read by marked(), which lays
 * out the month list and collects, from each card's GridView adapter, the ValidDay cells that hold
 * recordings. The test then opens a day's dialog and a recording's detail, goes back, and checks
 * that the search text and a deletion change the marked days.
 */
package app.calendar

import android.widget.EditText
import android.widget.GridView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.audio.transcription.AudioRecording
import app.calendar.day.CalendarDayDialogFragment
import app.calendar2.CalendarAdapter as DayAdapter
import app.calendar2.ValidDay
import app.recordings.RecordingsAdapter
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.waitFor
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {
    /**
     * Gives local-time millis at 10:00 on the given month and day. The month is 1-based and
     * converted to Calendar's 0-based field, and clear() drops the current time so only the set
     * fields count.
     */
    private fun millis(month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(2026, month - 1, day, 10, 0) }.timeInMillis


    /** Marked days of each month card the calendar tab shows, as month to days. */
    private fun RecordingsCalendarFragment.marked(): Map<Int, List<Int>> {
        // Waits first, so the loaded data has reached the list before it is read.
        waitFor(600)
        val list = binding!!.recyclerView
        // A layout 20000 px high lets the RecyclerView attach a child for every month card.
        // Without a layout, childCount would be 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).associate { i ->
            val days = (list.getChildAt(i).findViewById<GridView>(2131362014).adapter as DayAdapter).let { grid ->
                (0 until grid.count).map { grid.getItem(it) }.filterIsInstance<ValidDay>().filter { it.recordings.isNotEmpty() }
            }
            // Each card is keyed by the month of its first marked day. first() throws on a card
            // with no marked day, so every shown card must have one. The three recordings give {1:
            // [5, 20], 2: [3]}.
            days.first().month to days.map { it.dayOfTheMonth }
        }
    }

    @Test
    fun calendarMarksRecordingDaysOpensADayAndFollowsSearchAndDeletes() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dao = AppDatabase.getInstance(main).recordingDao()
        val lecture = runBlocking {
            // The lecture's id is kept so it can be deleted at the end.
            dao.insert(AudioRecording(0, "u1", "meeting.m4a", millis(1, 5), 1000, "en", null))
            dao.insert(AudioRecording(0, "u3", "meeting-2.m4a", millis(2, 3), 1000, "en", null))
            dao.insert(AudioRecording(0, "u2", "lecture.m4a", millis(1, 20), 1000, "en", null)).toInt()
        }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_recordings
        waitFor(600)
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val recordings = host.childFragmentManager.primaryNavigationFragment!!
        // The tab at index 3 shows RecordingsCalendarFragment, which is found below as the single
        // child of that type.
        recordings.requireView().findViewById<TabLayout>(2131362937).getTabAt(3)!!.select()
        waitFor(600)
        val calendar = recordings.childFragmentManager.fragments.filterIsInstance<RecordingsCalendarFragment>().single()
        assertEquals(mapOf(1 to listOf(5, 20), 2 to listOf(3)), calendar.marked())

        // Tapping a marked day lists its recordings; tapping one opens its detail.
        val list = calendar.binding!!.recyclerView
        // Picks the card whose cell at position 24 is a ValidDay of month 1. single() fails if no
        // card or more than one card matches.
        val grid = (0 until list.childCount).map { list.getChildAt(it).findViewById<GridView>(2131362014) }
            .single { (it.adapter as DayAdapter).getItem(24).let { cell -> cell is ValidDay && cell.month == 1 } }
        val cells = grid.adapter as DayAdapter
        // The grid position of day 20, where the lecture was recorded.
        val day20 = (0 until cells.count).first { (cells.getItem(it) as? ValidDay)?.dayOfTheMonth == 20 }
        // A cell of a marked day, reused for an unmarked one, opens nothing.
        assertFalse(cells.getView(day20 + 1, cells.getView(day20, null, grid), grid).performClick())
        // A fresh view for the marked day 20 opens the dialog under the tag
        // "day_recordings_dialog".
        cells.getView(day20, null, grid).performClick()
        waitFor(600)
        val dialog = calendar.childFragmentManager.findFragmentByTag("day_recordings_dialog") as CalendarDayDialogFragment
        val dayList = dialog.binding!!.recyclerView.adapter as RecordingsAdapter
        // Day 20 holds only the lecture, so only its file name is listed.
        assertEquals(listOf("lecture.m4a"), dayList.currentList.map { it.recording.audioFilename })
        // The row is created and bound by hand from the dialog's adapter. Clicking it must
        // navigate to the detail destination.
        val row = dayList.onCreateViewHolder(dialog.binding!!.recyclerView, 0)
        dayList.onBindViewHolder(row, 0)
        row.itemView.performClick()
        waitFor(600)
        assertEquals(R.id.transcriptionFragment, host.navController.currentDestination?.id)
        // Going back restores the recordings screen, and the calendar page is looked up again
        // below.
        host.navController.popBackStack()
        waitFor(600)

        // The search text narrows the marked days; a deleted recording's day is unmarked.
        val shown = recordings.childFragmentManager.fragments.filterIsInstance<RecordingsCalendarFragment>().single()
        // "meeting" matches meeting.m4a and meeting-2.m4a but not lecture.m4a, so day 20 loses its
        // mark. Advancing the looper clock 400 ms runs the delayed work of the text change.
        recordings.requireView().findViewById<EditText>(2131362134).setText("meeting")
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertEquals(mapOf(1 to listOf(5), 2 to listOf(3)), shown.marked())
        recordings.requireView().findViewById<EditText>(2131362134).setText("")
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // With the search cleared, day 20 would be marked again. Deleting the lecture unmarks it,
        // giving the same map as the search did.
        runBlocking { dao.deleteRecording(lecture) }
        assertEquals(mapOf(1 to listOf(5), 2 to listOf(3)), shown.marked())
    }
}
