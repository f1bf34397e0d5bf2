/*
 * Forwards pause, resume, start and stop from the lifecycle it observes to the binding's MapView,
 * so the map follows that lifecycle; create and destroy are not forwarded.
 */
package app.recordings.map

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView
import app.recordings.ConfirmationBinding

class MapLifecycleObserver(val mapHolder: ConfirmationBinding) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        (mapHolder.mapView as MapView).onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        (mapHolder.mapView as MapView).onResume()
    }

    override fun onStart(owner: LifecycleOwner) {
        (mapHolder.mapView as MapView).onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        (mapHolder.mapView as MapView).onStop()
    }
}
