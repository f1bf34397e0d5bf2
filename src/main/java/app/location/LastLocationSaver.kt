/*
 * Gets a device location from the Play Services provider and stores its latitude and longitude as
 * strings in the default shared preferences, under the GPS keys that
 * LocationHelper.getLastLocation reads.
 */
package app.location

import android.content.Context
import app.location2.PlayServicesLocationProvider
import app.sessions.handler.PreferenceNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.garlano.transcribeapp.R

class LastLocationSaver(private val context: Context) {

    /**
     * The function extends CoroutineScope so that the launch below can run in the caller's scope.
     */
    suspend fun CoroutineScope.saveLastLocation() {
        (LocationHelper.lazyProvider.value as PlayServicesLocationProvider).run {
            (getLastLocation2().getOrNull() ?: if (LocationHelper.hasLocationPermission()) {
                getCurrentLocation2(600000L).getOrNull()
            } else {
                // With no location, nothing is written and earlier stored values stay.
                null
            })?.also { location ->
                context.getSharedPreferences(PreferenceNames.defaultName(context), 0)
                    .edit()
                    .run {
                        // Doubles are saved in their toString form, such as 48.2 as "48.2".
                        putString(context.getString(R.string.key_location_gps_latitude), location.latitude.toString())
                        putString(context.getString(R.string.key_location_gps_longitude), location.longitude.toString())
                        apply()
                    }

                GlobalScope.launch(Dispatchers.Main) { }
                this@saveLastLocation.launch(Dispatchers.Main) { }
            }
        }
    }
}
