/*
 * Robolectric tests of deleting a tag, both from the tags tab of the recordings list and from one
 * recording's tag editor. openDeleteTags stores two recordings tagged "work", the second also
 * tagged "home". It opens the tags tab and long-presses the "work" chip to reach
 * DeleteTagsFragment. answer then picks the "work (2)" row and taps a button of the confirmation
 * that appears. Lists are read through texts(), which lays a RecyclerView out by hand, and stored
 * tags through tagsOf.
 */
package com.garlano.transcribeapp.screens.main.listrecordings.detail.deletetags

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.audio.transcription.AudioRecording
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeleteTagsScreenTest {
    private lateinit var main: MainActivity
    /**
     * A getter, because main is only set once openDeleteTags has run.
     */
    private val tags get() = AppDatabase.getInstance(main).tagDao()
    private val host get() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
    /**
     * Collects tag names into a set, so the order of the stored tags does not matter.
     */
    private fun tagsOf(id: Int) = runBlocking { tags.getAllTagsFromRecordingId(id).map { it.name }.toSet() }

    private fun RecyclerView.texts(): List<String> {
        waitFor(400)
        // The list is measured and laid out by hand at 540×2000 px, so its row views exist before
        // each row's text1 is read.
        measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 540, 2000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
    }

    /** Two recordings tagged "work", the second also "home"; the tags tab's "work" chip long-pressed opens the delete screen. */
    private fun openDeleteTags(): DeleteTagsFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking {
            val dao = AppDatabase.getInstance(main).recordingDao()
            val first = dao.insert(AudioRecording(0, "u1", "memo.m4a", 1, 30_000, "en", null)).toInt()
            val second = dao.insert(AudioRecording(0, "u2", "talk.m4a", 2, 30_000, "en", null)).toInt()
            // "work" is on both recordings and "home" only on the second, which gives the delete
            // rows "work (2)" and "home (1)".
            tags.insertTagToRecording("work", first); tags.insertTagToRecording("work", second); tags.insertTagToRecording("home", second)
        }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_recordings
        waitFor(400)
        val chips = tagsTabChips()
        // Two chips, one for each distinct tag name.
        waitFor { chips.texts().size == 2 }
        chips.getChildAt(chips.texts().indexOf("work")).performLongClick()
        waitFor { host.navController.currentDestination?.id == R.id.deleteTagsFragment }
        waitFor(400)
        return host.childFragmentManager.primaryNavigationFragment as DeleteTagsFragment
    }

    private fun tagsTabChips(): RecyclerView {
        val list = host.childFragmentManager.primaryNavigationFragment!!
        // The tags tab is at index 2 of the list's tab layout.
        list.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        waitFor(400)
        // The chips belong to the RecordingsFragment child of the list fragment; single() requires
        // exactly one such child.
        return list.childFragmentManager.fragments.filterIsInstance<app.recordings.ui.RecordingsFragment>().single().requireView().findViewById(R.id.recycler_list)
    }

    private fun DeleteTagsFragment.answer(button: Int) {
        val rows = requireView().findViewById<RecyclerView>(R.id.delete_tags_rv)
        // Each row shows a tag with the number of recordings carrying it, so "work (2)" stands for
        // two recordings.
        waitFor { rows.texts().size == 2 }
        rows.getChildAt(rows.texts().indexOf("work (2)")).performClick()
        waitFor(400)
        // The confirmation is the delete screen's only child fragment; button is a view id inside
        // it, such as confirm_ok or confirm_cancel.
        childFragmentManager.fragments.single().requireView().findViewById<View>(button).performClick()
        waitFor(400)
    }

    /** A tag deleted from the tags tab after confirming leaves every recording, the delete list and the tags tab. */
    @Test
    fun confirmedDeleteRemovesTheTagFromEveryRecording() {
        val screen = openDeleteTags()
        screen.answer(R.id.confirm_ok)
        // Ids 1 and 2 are the first and second recording stored by openDeleteTags.
        waitFor { tagsOf(1).isEmpty() }
        assertEquals(setOf("home"), tagsOf(2))
        // After the delete, the list holds only the remaining tag, with a count of one.
        assertEquals(listOf("home (1)"), screen.requireView().findViewById<RecyclerView>(R.id.delete_tags_rv).texts())
        screen.requireView().findViewById<View>(R.id.cancel_btn).performClick()
        waitFor { host.navController.currentDestination?.id == R.id.nav_recordings }
        waitFor(400)
        assertEquals(listOf("home"), tagsTabChips().texts())
    }

    /** Cancelling the confirmation keeps the tag; removing it in one recording's tag editor keeps it on the other. */
    @Test
    fun cancelKeepsTheTagAndRemovingItFromOneRecordingKeepsTheOthers() {
        openDeleteTags().answer(R.id.confirm_cancel)
        assertEquals(setOf("work"), tagsOf(1))
        assertEquals(setOf("work", "home"), tagsOf(2))

        // Opens the detail of recording 2 directly, passing its id as the recordingId argument.
        host.navController.navigate(R.id.action_global_transcriptionFragment, android.os.Bundle().apply { putInt("recordingId", 2) })
        waitFor(400)
        main.findViewById<View>(R.id.action_tags).performClick()
        waitFor { host.navController.currentDestination?.id == R.id.editTagsFragment }
        waitFor(400)
        val selected = main.findViewById<RecyclerView>(R.id.selected_tags_rv)
        waitFor { selected.texts().toSet() == setOf("work", "home") }
        // Tapping a selected tag in the editor removes it from this recording only.
        selected.getChildAt(selected.texts().indexOf("work")).performClick()
        waitFor { tagsOf(2) == setOf("home") }
        assertEquals(setOf("home"), tagsOf(2))
        assertEquals(setOf("work"), tagsOf(1))
    }
}
