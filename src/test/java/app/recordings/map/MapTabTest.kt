/*
 * Checks the map tab of the recordings screen before and after location permission. Play services
 * and the fused provider are shadowed, so a granted permission can save a known fix. The first
 * test loads located recordings, then follows the card's button through the permission request,
 * the grant and the activity's result callback. It ends at the saved preference, a hidden card and
 * a visible map. The second test answers with a denial and expects no repeat request; openMapTab,
 * shared with the cluster test, reaches the tab through the bottom navigation and the tab bar.
 */
package app.recordings.map

import android.Manifest
import android.location.Location
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.audio.transcription.AudioRecording
import app.audio.transcription.GeoPoint
import app.location.FusedLocationShadow
import app.location.PlayServicesShadow
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.waitFor
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [PlayServicesShadow::class, FusedLocationShadow::class],
    instrumentedPackages = ["com.google.android.gms.common.GoogleApiAvailability", "com.google.android.gms.internal.location.zzcg"],
)
class MapTabTest {

    /**
     * Without location permission the map tab loads its located recordings and its card's button asks for location;
     * the grant reaches the map (its request 119): the card goes, the map shows and the location is saved at once.
     */
    @Test
    fun mapTabLoadsLocatedRecordingsAndAsksForLocation() {
        // Set before the activity starts, so the save that follows the grant finds this last known
        // fix.
        FusedLocationShadow.last = Location("fused").apply { latitude = 45.46; longitude = 9.19 }
        // No permission is granted yet, so Robolectric reports location as denied and the map tab
        // shows its card.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking {
            val dao = AppDatabase.getInstance(main).recordingDao()
            dao.insert(AudioRecording(0, "u1", "rome.m4a", 1, 1000, "en", GeoPoint(41.9, 12.5)))
            dao.insert(AudioRecording(0, "u2", "oslo.m4a", 2, 1000, "en", GeoPoint(59.9, 10.7)))
            dao.insert(AudioRecording(0, "u3", "nowhere.m4a", 3, 1000, "en", null))
        }
        val map = openMapTab(main)
        map.viewModel.reloadRecordings()
        // After a fixed wait for the reload, only the two located rows are expected, each with its
        // GeoPoint.
        waitFor(600)
        assertEquals(
            setOf("rome.m4a" to GeoPoint(41.9, 12.5), "oslo.m4a" to GeoPoint(59.9, 10.7)),
            map.viewModel.recordings.value!!.map { it.audioFilename to it.gpsLocation }.toSet()
        )

        val view = map.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.card_view).visibility)
        view.findViewById<View>(R.id.button).performClick()
        // Robolectric keeps the activity's most recent permission request, with its request code
        // and the permissions asked for.
        val request = shadowOf(main).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        // Granting on the application first makes later permission checks agree with the result
        // passed to the callback.
        shadowOf(main.application).grantPermissions(*request.requestedPermissions)
        // A zero-filled array reports every permission granted, since PERMISSION_GRANTED is 0.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        val prefs = main.getSharedPreferences(PreferenceNames.defaultName(main), 0)
        // The location is written asynchronously after the grant, so the test polls for the
        // longitude key.
        waitFor { prefs.contains(main.getString(R.string.key_location_gps_longitude)) }
        assertEquals("45.46", prefs.getString(main.getString(R.string.key_location_gps_latitude), null))
        assertEquals(View.GONE, view.findViewById<View>(R.id.card_view).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.map_view).visibility)
    }

    /** A refusal keeps the card and its button, and location is not asked for again on its own. */
    @Test
    fun aRefusedLocationIsNotAskedForAgainAtOnce() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = openMapTab(main).requireView()
        view.findViewById<View>(R.id.button).performClick()
        val request = shadowOf(main).lastRequestedPermission
        // Every result is -1, which is PERMISSION_DENIED.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })
        waitFor(600)
        // assertSame shows the activity made no new request: the last request is still this same
        // object.
        assertSame(request, shadowOf(main).lastRequestedPermission)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.card_view).visibility)
    }
}

/** Opens the map tab of the recordings screen through the bottom navigation and the tab bar. */
internal fun openMapTab(main: MainActivity): RecordingsMapFragment {
    // Setting the selected item id switches the bottom navigation as a tap would, and the fixed
    // wait lets the navigation finish.
    main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_recordings
    waitFor(600)
    val host = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
    // The fragment the nav host currently shows is the recordings screen that holds the tab bar.
    val recordings = host.childFragmentManager.primaryNavigationFragment!!
    // Index 4 is the fifth tab; selecting it adds the map fragment as a child of the recordings
    // screen.
    recordings.requireView().findViewById<TabLayout>(2131362937).getTabAt(4)!!.select()
    waitFor(600)
    // single() throws if the map fragment is missing or present more than once.
    return recordings.childFragmentManager.fragments.filterIsInstance<RecordingsMapFragment>().single()
}
