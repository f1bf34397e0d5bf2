/*
 * Checks how the app captures and stores the device location under Robolectric. Play services and
 * the fused provider are replaced by shadows whose static last and current fixes each test sets
 * before acting. Saved coordinates land as strings in the app's default preferences under GPS or
 * NETWORK_IP latitude and longitude keys, and the tests poll those keys because the save finishes
 * asynchronously. A recording made after a save is expected to carry the stored pair as its
 * GeoPoint. Reading back prefers a complete, parseable GPS pair over the network pair.
 */
package app.location

import android.Manifest
import android.app.Application
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import app.audio.transcription.GeoPoint
import app.location.model.LocationData
import app.location.model.LocationSource
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.screens.main.newrecording.MicrophoneShadow
import com.garlano.transcribeapp.services.recording.RecordingService
import com.garlano.transcribeapp.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [PlayServicesShadow::class, FusedLocationShadow::class, MicrophoneShadow::class],
    // Only the two shadowed classes: instrumenting all of gms.common breaks its bytecode under Robolectric.
    instrumentedPackages = ["com.google.android.gms.common.GoogleApiAvailability", "com.google.android.gms.internal.location.zzcg"],
)
class LocationCaptureTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Mode 0 is MODE_PRIVATE; this is the preferences file the location saver writes, so the
     * assertions read what it stored.
     */
    private val prefs = app.getSharedPreferences(PreferenceNames.defaultName(app), 0)
    /**
     * Preference keys are string resources, so each key is resolved through the context before
     * use.
     */
    private fun key(id: Int) = app.getString(id)

    /** With location permission, starting the app saves the device's location; a new recording carries it. */
    @Test
    fun startSavesTheLocationAndANewRecordingCarriesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FusedLocationShadow.last = Location("fused").apply { latitude = 45.46; longitude = 9.19 }
        // Both shadow fields are assigned, so with current null the only fix that can be stored is
        // the last known one.
        FusedLocationShadow.current = null
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val longitudeKey = key(R.string.key_location_gps_longitude)
        // The wait is on the longitude key alone; the assertions below then expect latitude to be
        // present as well.
        waitFor { prefs.contains(longitudeKey) }
        // Coordinates are stored as decimal text, so 45.46 is read back as the string "45.46".
        assertEquals("45.46", prefs.getString(key(R.string.key_location_gps_latitude), null))
        assertEquals("9.19", prefs.getString(longitudeKey, null))

        val service = Robolectric.buildService(RecordingService::class.java).create().get()
        // startRecording suspends, hence runBlocking; the audio file goes under the app's files
        // directory.
        runBlocking { service.startRecording("here", File(app.filesDir, "audio-files/here/here")) }
        service.stopRecording()
        // The saved recording is published asynchronously after stopRecording, so the check polls
        // until it is non-null.
        waitFor { service.savedRecording.value != null }
        assertEquals(GeoPoint(45.46, 9.19), service.savedRecording.value!!.recording.gpsLocation)
    }

    /** Without a last known fix the saver asks the provider for a current one. */
    @Test
    fun withoutALastFixTheCurrentLocationIsSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        FusedLocationShadow.last = null
        FusedLocationShadow.current = Location("fused").apply { latitude = -33.87; longitude = 151.21 }
        // Calls the saver directly instead of through the activity; with last null the stored pair
        // can only come from the current-location request.
        LocationHelper.launchLocationSave(app)
        waitFor { prefs.contains(key(R.string.key_location_gps_longitude)) }
        // A negative latitude keeps its sign in the stored text, "-33.87".
        assertEquals("-33.87", prefs.getString(key(R.string.key_location_gps_latitude), null))
        assertEquals("151.21", prefs.getString(key(R.string.key_location_gps_longitude), null))
    }

    /** The saved GPS pair wins; a lone or unreadable GPS value gives way to the NETWORK_IP pair; neither pair is no location. */
    @Test
    fun anIncompleteGpsPairGivesWayToTheNetworkPair() {
        val network = LocationData(1.5, 2.5, LocationSource.NETWORK_IP)
        // No location keys exist yet in these preferences, so no location is returned.
        assertNull(LocationHelper.getLastLocation())
        // commit() writes synchronously, so the read on the next line already sees the pair.
        prefs.edit().putString(key(R.string.key_location_ip_latitude), "1.5").putString(key(R.string.key_location_ip_longitude), "2.5").commit()
        assertEquals(network, LocationHelper.getLastLocation())
        prefs.edit().putString(key(R.string.key_location_gps_latitude), "3.5").commit()
        assertEquals(network, LocationHelper.getLastLocation())
        prefs.edit().putString(key(R.string.key_location_gps_longitude), "east").commit()
        // Both GPS keys now exist, but "east" is not a number, so the pair 3.5/"east" is still
        // passed over for 1.5/2.5.
        assertEquals(network, LocationHelper.getLastLocation())
        prefs.edit().putString(key(R.string.key_location_gps_longitude), "4.5").commit()
        // Once the GPS pair reads 3.5/4.5 it wins, although the network pair is still stored.
        assertEquals(LocationData(3.5, 4.5, LocationSource.GPS), LocationHelper.getLastLocation())
    }
}
