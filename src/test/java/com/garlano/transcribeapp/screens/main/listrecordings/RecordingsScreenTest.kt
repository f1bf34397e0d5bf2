package com.garlano.transcribeapp.screens.main.listrecordings

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.audio.transcription.AudioRecording
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
    private fun settle() = repeat(40) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    private fun RecyclerView.titles(): List<String> {
        settle()
        measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 540, 2000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    /** J8: the recordings tab lists newest first, the search narrows it after its debounce, a row opens its detail. */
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
        settle()
        val list = main.findViewById<View>(R.id.recordings_view_pager).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Team meeting.m4a", "Lecture.m4a", "Weekly meeting.m4a"), list.titles())

        main.findViewById<EditText>(R.id.search_edt).setText("MEETING")
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS)
        assertEquals(listOf("Team meeting.m4a", "Weekly meeting.m4a"), list.titles())
        main.findViewById<EditText>(R.id.search_edt).setText("")
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS)
        assertEquals(3, list.titles().size)

        list.getChildAt(1).performClick()
        settle()
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        assertEquals(R.id.transcriptionFragment, host.navController.currentDestination?.id)
        assertEquals(2, host.navController.currentBackStackEntry?.arguments?.getInt("recordingId"))
    }
}
