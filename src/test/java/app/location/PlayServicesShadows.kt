package app.location

import android.content.Context
import android.location.Location
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Google Play services as the device has it: present and up to date. */
@Implements(GoogleApiAvailability::class)
class PlayServicesShadow {
    @Implementation
    protected fun isGooglePlayServicesAvailable(context: Context): Int = 0
}

/** The device's fused location provider (the client LocationServices hands out): its [last] known fix and a [current] one. */
@Implements(className = "com.google.android.gms.internal.location.zzcg")
class FusedLocationShadow {
    @Implementation
    protected fun getLastLocation(): Task<Location?> = Tasks.forResult(last)

    @Implementation
    protected fun getCurrentLocation(request: CurrentLocationRequest, token: CancellationToken): Task<Location?> =
        Tasks.forResult(current)

    companion object {
        var last: Location? = null
        var current: Location? = null
    }
}
