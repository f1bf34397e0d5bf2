/*
 * Drives the recordings tabs of MainActivity under Robolectric. Recordings are inserted straight
 * into the database, the bottom navigation switches to the recordings tab, and lists are laid out
 * by hand so their row titles can be read. List updates arrive asynchronously, so checks either
 * wait a fixed time with waitFor or poll with until, which idles the main looper between tries.
 * page selects a tab of the recordings pager and returns that tab's single fragment of the wanted
 * type.
 */
package com.garlano.transcribeapp.screens.main.listrecordings

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.audio.transcription.AudioRecording
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.waitFor
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import app.favorites.FavoritesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RecordingsScreenTest {

    /**
     * Only rows attached after layout are read, so the result covers what fits in the 540 by 2000
     * pixel layout.
     */
    private fun RecyclerView.titles(): List<String> = laidOut().let { (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() } }

    private fun RecyclerView.laidOut(): RecyclerView {
        waitFor(400)
        // Measures and lays out the list at a fixed size so its adapter binds rows into child
        // views.
        measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 540, 2000)
        return this
    }

    private fun until(check: () -> Boolean) {
        // Up to 300 tries, each idling the main looper and sleeping 10 ms, about three seconds,
        // before failing.
        repeat(300) { if (check()) return; ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        throw AssertionError("not reached")
    }

    private fun openRecordings(vararg names: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking {
            // The date comes from the position (1, 2, ...), so the last name is the newest and is
            // listed first. In an empty database the first name also gets id 1.
            names.forEachIndexed { i, name -> AppDatabase.getInstance(main).recordingDao().insert(AudioRecording(0, "u$i", name, i + 1L, 30_000, "en", null)) }
        }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_recordings
        waitFor(400)
        return main
    }

    private val MainActivity.nav get() = (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
    private inline fun <reified T : Fragment> MainActivity.page(tab: Int): T {
        val list = (supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
        list.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        waitFor(400)
        // single() fails if the tab holds none or more than one fragment of type T.
        return list.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** Starring a recording in its detail puts it in the favourites tab; unstarring takes it out. */
    @Test
    fun favouriteButtonAddsToAndRemovesFromTheFavouritesTab() {
        val main = openRecordings("memo.m4a", "talk.m4a")
        // Opens row 0, toggles the favourite action in the detail and goes back. In the recordings
        // list, row 0 is talk.m4a, the newest.
        fun toggleFavouriteOf(row: RecyclerView) {
            row.getChildAt(0).performClick()
            until { main.nav.currentDestination?.id == R.id.transcriptionFragment }
            waitFor(400)
            main.findViewById<View>(R.id.action_favorite).performClick()
            waitFor(400)
            main.onBackPressedDispatcher.onBackPressed()
            waitFor(400)
        }
        toggleFavouriteOf(main.findViewById<View>(R.id.recordings_view_pager).findViewById(R.id.recyclerView))
        val favourites = main.page<FavoritesFragment>(1).binding!!.recyclerView
        until { favourites.titles() == listOf("talk.m4a") }
        // Run on the favourites list, the same steps unstar talk.m4a, leaving the list empty with
        // the empty text shown.
        toggleFavouriteOf(favourites)
        val after = main.page<FavoritesFragment>(1).binding!!
        until { after.recyclerView.titles().isEmpty() && after.textEmpty.visibility == View.VISIBLE }
    }

    /** A tag added in the detail's tag editor is cleaned, and the tags tab lists it and filters by it. */
    @Test
    fun tagAddedInTheEditorFiltersTheTagsTab() {
        val main = openRecordings("memo.m4a", "talk.m4a")
        main.findViewById<View>(R.id.recordings_view_pager).findViewById<RecyclerView>(R.id.recyclerView).titles()
        // Row 1 is memo.m4a, the older recording with id 1, which is the id checked below.
        main.findViewById<View>(R.id.recordings_view_pager).findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        until { main.nav.currentDestination?.id == R.id.transcriptionFragment }
        waitFor(400)
        main.findViewById<View>(R.id.action_tags).performClick()
        until { main.nav.currentDestination?.id == R.id.editTagsFragment }
        waitFor(400)
        main.findViewById<EditText>(R.id.tag_name_et).setText("Hi, there!")
        main.findViewById<View>(R.id.add_btn).performClick()
        val tags = AppDatabase.getInstance(main).tagDao()
        // The comma and exclamation mark are stripped, so "Hi, there!" is stored as "Hi there".
        until { runBlocking { tags.getAllTagsFromRecordingId(1).map { it.name } } == listOf("Hi there") }

        // The first back leaves the tag editor and the second leaves the detail, returning to the
        // tabs.
        main.onBackPressedDispatcher.onBackPressed(); waitFor(400)
        main.onBackPressedDispatcher.onBackPressed(); waitFor(400)
        val tab = main.page<app.recordings.ui.RecordingsFragment>(2).requireView()
        val chips = tab.findViewById<RecyclerView>(R.id.recycler_list)
        until { chips.laidOut().childCount == 1 }
        assertEquals("Hi there", chips.getChildAt(0).findViewById<TextView>(android.R.id.text1).text.toString())
        // Tapping the only chip filters the results to the recording tagged in the editor.
        chips.getChildAt(0).performClick()
        val results = tab.findViewById<RecyclerView>(R.id.recycler_results)
        until { results.titles() == listOf("memo.m4a") }
    }

    /** The recordings tab lists newest first, the search narrows it after its debounce, a row opens its detail. */
    @Test
    fun recordingsTabListsSearchesAndOpensARecording() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking {
            val dao = AppDatabase.getInstance(main).recordingDao()
            dao.insert(AudioRecording(0, "u1", "Weekly meeting.m4a", 1, 65_000, "en", null))
            dao.insert(AudioRecording(0, "u2", "Lecture.m4a", 2, 30_000, "en", null))
            dao.insert(AudioRecording(0, "u3", "Team meeting.m4a", 3, 30_000, "en", null))
        }
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_recordings
        waitFor(400)
        val list = main.findViewById<View>(R.id.recordings_view_pager).findViewById<RecyclerView>(R.id.recyclerView)
        // Dates 1, 2 and 3 make the list the reverse of insertion order.
        assertEquals(listOf("Team meeting.m4a", "Lecture.m4a", "Weekly meeting.m4a"), list.titles())

        main.findViewById<EditText>(R.id.search_edt).setText("MEETING")
        // 350 ms of looper time covers the search debounce. "MEETING" in upper case matches both
        // meeting names, so the search ignores case.
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS)
        assertEquals(listOf("Team meeting.m4a", "Weekly meeting.m4a"), list.titles())
        main.findViewById<EditText>(R.id.search_edt).setText("")
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS)
        assertEquals(3, list.titles().size)

        list.getChildAt(1).performClick()
        waitFor(400)
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        assertEquals(R.id.transcriptionFragment, host.navController.currentDestination?.id)
        // Row 1 is Lecture.m4a, inserted second with id 2, and that id is passed as the
        // recordingId argument.
        assertEquals(2, host.navController.currentBackStackEntry?.arguments?.getInt("recordingId"))
    }
}
