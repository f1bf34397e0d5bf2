package app.recordings.map

import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.audio.transcription.AudioRecording
import app.audio.transcription.GeoPoint
import app.recordings.list.RecordingsListFragment
import app.recordings.map.cluster.ClusterItemWrapper
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapClusterListTest {

    /**
     * J12 map click: a tapped map item lists the recordings made at its place, and a row opens the detail.
     * The tap goes in where the cluster manager's item-click listener hands it (showRecordingLocationDialog):
     * the manager and its markers need a GoogleMap, which only Play services' map renderer gives.
     */
    @Test
    fun tappedPlaceListsItsRecordingsAndARowOpensTheDetail() {
        val rome = GeoPoint(41.9, 12.5)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking {
            val dao = AppDatabase.getInstance(main).recordingDao()
            dao.insert(AudioRecording(0, "u1", "forum.m4a", 1, 1000, "en", rome))
            dao.insert(AudioRecording(0, "u2", "colosseum.m4a", 2, 1000, "en", rome))
            dao.insert(AudioRecording(0, "u3", "fjord.m4a", 3, 1000, "en", GeoPoint(59.9, 10.7)))
        }
        val map = openMapTab(main)
        map.viewModel.reloadRecordings()
        waitFor { map.viewModel.recordings.value?.size == 3 }

        map.showRecordingLocationDialog(ClusterItemWrapper(map.viewModel.recordings.value!!.first { it.audioFilename == "forum.m4a" }))
        waitFor { map.childFragmentManager.fragments.any { it is RecordingsListFragment && it.adapter != null } }
        val list = map.childFragmentManager.fragments.filterIsInstance<RecordingsListFragment>().single()
        assertEquals(listOf("colosseum.m4a", "forum.m4a"), list.adapter!!.recordings.map { it.recording.audioFilename })
        assertEquals(main.getString(R.string.transcriptions_count, 2), list.binding!!.countText.text.toString())

        val rows = list.binding!!.recyclerView
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        (rows.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder).itemView.performClick()
        waitFor(300)
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        assertEquals(R.id.transcriptionFragment, host.navController.currentDestination?.id)
        val opened = host.navController.currentBackStackEntry!!.arguments!!.getInt("recordingId")
        assertEquals("colosseum.m4a", runBlocking { AppDatabase.getInstance(main).recordingDao().getRecordingById(opened.toLong()) }!!.audioFilename)
    }
}
