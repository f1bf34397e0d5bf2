/*
 * Shows the user's recordings as clustered markers on a Google map, or a card with a button when
 * location permission is missing. onViewCreated links the MapView to the view lifecycle and checks
 * permission; with permission, updateMapVisibility asks for the map asynchronously and onMapReady
 * builds the cluster manager. updateMap needs both the loaded recordings and the ready map, so it
 * is called from onMapReady and from the recordings observer, and whichever comes second draws the
 * markers. The search query comes from a view model shared with the parent fragment and is passed
 * into this fragment's own view model, which then reloads.
 */
package app.recordings.map

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.location.LocationHelper
import app.map.cluster.ClusterRenderer
import app.recordings.ConfirmationBinding
import app.analytics.events.RecordMode
import app.recordings.RecordingViewModel
import app.recordings.list.RecordingsListFragment
import app.recordings.map.cluster.ClusterItemWrapper
import com.garlano.transcribeapp.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import kotlinx.coroutines.launch

class RecordingsMapFragment : Fragment(), OnMapReadyCallback {

    /**
     * Set in onCreateView and cleared in onDestroyView; every method that uses it returns early
     * when it is null, so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: ConfirmationBinding? = null
    /**
     * Set only in onMapReady; until then updateMap handles an empty list but stops before drawing
     * markers.
     */
    private var map: GoogleMap? = null
    private var clusterManager: ClusterManager<ClusterItemWrapper>? = null

    val viewModel: RecordingsMapViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so searchQuery is shared with the other tabs of the recordings
     * screen.
     */
    val locationViewModel: RecordingViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Looks up each required child in turn, and `id` tracks the one being looked up, so the
     * exception names the first view that is missing; the root is returned cast to
     * ConstraintLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recordings_map, container, false)
        var id = R.id.button
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = R.id.card_view
            val cardView = ViewBindings.findChildViewById<CardView>(view, id)
            if (cardView != null) {
                id = R.id.map_view
                val mapView = ViewBindings.findChildViewById<MapView>(view, id)
                if (mapView != null) {
                    id = R.id.text_view
                    val textView = ViewBindings.findChildViewById<TextView>(view, id)
                    if (textView != null) {
                        val layout = view as ConstraintLayout
                        binding = ConfirmationBinding(0).also {
                            it.button = button
                            it.cardView = cardView
                            it.mapView = mapView
                            it.textView = textView
                        }
                        return layout
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * MapView needs the host's lifecycle calls forwarded to it, this one included.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        (binding?.mapView as MapView?)?.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Turning on the my-location layer throws a SecurityException without location permission;
        // runCatching swallows any such failure here.
        runCatching {
            map?.isMyLocationEnabled = false
            map?.uiSettings?.isMyLocationButtonEnabled = false
        }

        val clusterManager = ClusterManager<ClusterItemWrapper>(context, googleMap)
        this.clusterManager = clusterManager

        val renderer = ClusterRenderer(requireContext(), googleMap, clusterManager)
        clusterManager.renderer = renderer
        // Returning true consumes the click, so the library's default marker handling does not
        // also run.
        clusterManager.setOnClusterItemClickListener { item ->
            showRecordingLocationDialog(item)
            true
        }
        clusterManager.setOnClusterClickListener { cluster ->
            map?.let {
                // Zooms in one level, centred on the cluster; for example, zoom 12 becomes 13.
                it.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.position, it.cameraPosition.zoom + 1f))
            }
            true
        }
        // The camera-idle callback lets the cluster manager re-cluster for the new zoom, and
        // marker clicks must reach it for the two listeners above to fire.
        googleMap.setOnCameraIdleListener(clusterManager)
        googleMap.setOnMarkerClickListener(clusterManager)
        // Recordings may have loaded before the map was ready, so they are drawn now.
        updateMap()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Location permission request
            119 -> {
                // Refreshes the card and text and starts loading the map if permission is now
                // granted. If it is still denied, the button can request it again.
                // Once granted, the same call saves the location.
                updateMapVisibility()

                if (LocationHelper.hasLocationPermission()) {
                    LocationHelper.requestCompleteLocation(this)
                }
            }
        }
    }

    /**
     * Lets the MapView store its own state in the fragment's bundle, which onViewCreated passes
     * back to onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (binding?.mapView as MapView?)?.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return

        (binding.mapView as MapView).onCreate(savedInstanceState)
        // Registered on the view's lifecycle rather than the fragment's, so it is tied to this
        // view's lifetime.
        viewLifecycleOwner.lifecycle.addObserver(MapLifecycleObserver(binding))

        updateMapVisibility()

        (binding.button as Button).setOnClickListener {
            LocationHelper.requestCompleteLocation(this)
        }

        // Each new list redraws; if the map is not ready yet, onMapReady draws it later.
        viewModel.recordings.observe(viewLifecycleOwner) {
            updateMap()
        }

        AnalyticsTracker.logScreen(RecordMode.RECORDINGS_MAP)

        // Collection stops when the view is destroyed; query is written before reloadRecordings
        // because the reload reads it.
        viewLifecycleOwner.lifecycleScope.launch {
            locationViewModel.searchQuery.collect { query ->
                viewModel.query = query
                viewModel.reloadRecordings()
            }
        }
    }

    /**
     * An empty list hides the map and shows the text only when permission is granted; a non-empty
     * list shows the map and hides the text, which updateMapVisibility had made visible.
     */
    fun updateMap() {
        val binding = binding ?: return
        val recordings = viewModel.recordings.value ?: return

        if (recordings.isEmpty()) {
            (binding.textView as TextView).isVisible = LocationHelper.hasLocationPermission()
            (binding.mapView as MapView).isVisible = false
            return
        }
        val map = map ?: return
        val clusterManager = clusterManager ?: return
        (binding.mapView as MapView).isVisible = true
        (binding.textView as TextView).isVisible = false

        // Clearing first stops repeated calls from adding the same recordings twice.
        clusterManager.clearItems()

        val lastLocation = LocationHelper.getLastLocation()
        // Starts at the largest float so that the first measured distance always replaces it.
        var minDistanceMeters = Float.MAX_VALUE
        var closestLatLng: LatLng? = null

        // Add every recording and remember the one closest to the last known location
        recordings.forEach { recording ->
            val location = recording.gpsLocation

            clusterManager.addItem(ClusterItemWrapper(recording))

            // Without a last known location no closest point is found, and the camera falls back
            // to the first recording.
            if (lastLocation != null) {
                // Location objects with no provider are used only to get distanceTo in metres.
                val distanceFloat =
                    Location(null as String?).apply {
                        latitude = location.latitude
                        longitude = location.longitude
                    }.distanceTo(Location(null as String?).apply {
                        latitude = lastLocation.latitude
                        longitude = lastLocation.longitude
                    })
                // The strict comparison keeps the earlier recording on a tie; distances 500, 200,
                // 200 pick the second recording.
                if (distanceFloat < minDistanceMeters) {
                    minDistanceMeters = distanceFloat
                    closestLatLng = LatLng(location.latitude, location.longitude)
                }
            }
        }

        // Added items are not drawn until cluster() is called.
        clusterManager.cluster()

        val closestLatLngFinal = closestLatLng ?: recordings.first().gpsLocation.let { LatLng(it.latitude, it.longitude) }

        // newLatLng moves only the centre, so the current zoom is kept.
        map.moveCamera(CameraUpdateFactory.newLatLng(closestLatLngFinal))
    }

    /**
     * Without permission the card with its button is shown and no map is requested; with
     * permission each call asks for the map again, and each callback runs onMapReady.
     */
    fun updateMapVisibility() {
        val binding = binding ?: return
        val hasLocationPermission = LocationHelper.hasLocationPermission()

        (binding.cardView as CardView).isVisible = !hasLocationPermission
        (binding.textView as TextView).isVisible = hasLocationPermission

        if (hasLocationPermission) {
            (binding.mapView as MapView).getMapAsync(this)
        }
    }

    /**
     * Shows a list dialog for the tapped recording's location, filtered by the current search
     * query.
     */
    fun showRecordingLocationDialog(item: ClusterItemWrapper) {
        val location = item.recording.gpsLocation
        val query = viewModel.query
        RecordingsListFragment().apply {
            arguments = bundleOf(
                "ARG_LOCATION" to location,
                "ARG_QUERY" to query
            )
        }.show(childFragmentManager, "recording_location_dialog")
    }
}
