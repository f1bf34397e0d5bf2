/*
 * Reads a stored location back from the default shared preferences and starts refreshing it.
 * application must be assigned before any member runs, because lazyProvider, every preference read
 * and the permission check all use it. requestCompleteLocation either asks for permissions or
 * calls launchLocationSave, which runs LastLocationSaver in the background. LastLocationSaver
 * writes the GPS keys that getLastLocation reads first.
 */
package app.location

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.location.model.LocationData
import app.location.model.LocationSource
import app.location2.PlayServicesLocationProvider
import app.sessions.handler.PreferenceNames
import com.garlano.transcribeapp.TranscribeApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.garlano.transcribeapp.R

object LocationHelper {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var application: TranscribeApp

    /**
     * The provider is built once, on first access to value, from the application set at that
     * moment.
     */
    val lazyProvider = lazy {
        PlayServicesLocationProvider(application)
    }

    private val locationPermissions = arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    )

    fun getLastLocation(): LocationData? {
        var location = try {
            val lat = application.getSharedPreferences(
                PreferenceNames.defaultName(application),
                0
            ).getString(application.resources.getString(R.string.key_location_gps_latitude), null)
            val lng = application.getSharedPreferences(
                PreferenceNames.defaultName(
                    application
                ), 0
            ).getString(application.resources.getString(R.string.key_location_gps_longitude), null)
            // A GPS location needs both keys. If either key is missing, the result is null and the
            // IP keys are tried next.
            if (lat != null && lng != null) {
                LocationData(
                    lat.toDouble(),
                    lng.toDouble(),
                    LocationSource.GPS
                )
            } else {
                null
            }
        } catch (e: NumberFormatException) {
            // A value that does not parse, such as latitude "abc", is logged and treated as
            // missing, so it falls back to the IP pair.
            e.printStackTrace()
            null
        }

        // The IP pair is used only when the GPS pair is missing or does not parse, and it also
        // needs both keys.
        if (location == null) {
            location = try {
                application.getSharedPreferences(
                    PreferenceNames.defaultName(
                        application
                    ), 0
                ).getString(application.resources.getString(R.string.key_location_ip_latitude), null)
                    ?.let { lat ->
                        application.getSharedPreferences(
                            PreferenceNames.defaultName(
                                application
                            ), 0
                        ).getString(application.resources.getString(R.string.key_location_ip_longitude), null)?.let { lng ->
                            LocationData(
                                lat.toDouble(),
                                lng.toDouble(),
                                LocationSource.NETWORK_IP
                            )
                        }
                    }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                null
            }
        }
        return location
    }

    fun hasLocationPermission(): Boolean {
        return locationPermissions.any {
            // 0 is PackageManager.PERMISSION_GRANTED. Because of any, coarse permission alone
            // returns true.
            ContextCompat.checkSelfPermission(application, it) == 0
        }
    }

    /**
     * Asks for the location permissions (request 119) when they are missing, through [fragment], so the
     * answer reaches its onRequestPermissionsResult; else saves the location.
     */
    fun requestCompleteLocation(fragment: Fragment) {
        if (hasLocationPermission()) {
            launchLocationSave(fragment.requireContext())
        } else {
            fragment.requestPermissions(locationPermissions, 119)
        }
    }

    fun launchLocationSave(context: Context) {
        // GlobalScope is not tied to the fragment, so the save continues after the fragment is
        // gone. Its scope becomes the receiver that saveLastLocation needs.
        GlobalScope.launch(Dispatchers.IO) {
            with(LastLocationSaver(context)) {
                saveLastLocation()
            }
        }
    }
}
