/*
 * Drives the map tab end to end in MainActivity. Recordings stored with a GeoPoint become markers
 * on a shadowed map renderer, and one without a location does not. Tapping a marker opens a child
 * list fragment of the recordings at that place, and clicking a row navigates to the transcription
 * screen with that recording's id. Each step polls with waitFor because database reads, rendering
 * and fragment transactions finish asynchronously.
 */
package app.recordings.map

import android.Manifest
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.audio.transcription.AudioRecording
import app.audio.transcription.GeoPoint
import app.recordings.list.RecordingsListFragment
import com.garlano.transcribeapp.MapRendererShadow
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class MapClusterListTest {

    /**
     * With location allowed the map draws the two located recordings (not the one without a location),
     * a tapped marker lists the recordings made at its place, and a row opens the detail.
     */
    @Test
    fun tappedPlaceListsItsRecordingsAndARowOpensTheDetail() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Permission is granted after setup but before the map tab opens, so the tab starts with
        // location allowed.
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        runBlocking {
            val dao = AppDatabase.getInstance(main).recordingDao()
            dao.insert(AudioRecording(0, "u1", "forum.m4a", 1, 1000, "en", GeoPoint(41.9, 12.5)))
            dao.insert(AudioRecording(0, "u2", "opera.m4a", 2, 1000, "en", GeoPoint(-33.86, 151.21)))
            dao.insert(AudioRecording(0, "u3", "nowhere.m4a", 3, 1000, "en", null))
        }
        val map = openMapTab(main)
        // Makes the view model read the rows just inserted rather than what it held when created.
        map.viewModel.reloadRecordings()
        val mapView = map.requireView().findViewById<View>(R.id.map_view)
        // The renderer shadow exposes the markers drawn on the map view and lets the test tap one.
        val renderer = Shadow.extract<MapRendererShadow>(mapView)
        // Three rows were inserted, and only the two with a GeoPoint become markers.
        waitFor { renderer.markers.size == 2 }
        assertEquals(setOf("forum.m4a", "opera.m4a"), renderer.markers.map { it.title }.toSet())
        assertEquals(View.VISIBLE, mapView.visibility)

        renderer.tap(renderer.markers.single { it.title == "forum.m4a" })
        // The list fragment can exist before its adapter is set, so the wait also requires a
        // non-null adapter.
        waitFor { map.childFragmentManager.fragments.any { it is RecordingsListFragment && it.adapter != null } }
        val list = map.childFragmentManager.fragments.filterIsInstance<RecordingsListFragment>().single()
        assertEquals(listOf("forum.m4a"), list.adapter!!.recordings.map { it.recording.audioFilename })
        // One recording is at the tapped place, so the count text is the singular string.
        assertEquals(main.getString(R.string.one_transcription), list.binding!!.countText.text.toString())

        val rows = list.binding!!.recyclerView
        // Measuring and laying out the list by hand makes it bind rows, so position 0 has a view
        // holder to click.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        (rows.findViewHolderForAdapterPosition(0) as RecyclerView.ViewHolder).itemView.performClick()
        waitFor(300)
        val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        assertEquals(R.id.transcriptionFragment, host.navController.currentDestination?.id)
        // The destination gets the id as an Int argument, while the DAO looks rows up by Long,
        // hence toLong().
        val opened = host.navController.currentBackStackEntry!!.arguments!!.getInt("recordingId")
        assertEquals("forum.m4a", runBlocking { AppDatabase.getInstance(main).recordingDao().getRecordingById(opened.toLong()) }!!.audioFilename)
    }
}
