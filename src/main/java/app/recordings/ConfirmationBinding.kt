package app.recordings

import android.view.View

/** Views of the map tab (layout fragment_recordings_map), set one by one by RecordingsMapFragment. */
class ConfirmationBinding(val kind: Int) {
    var button: View? = null
    var cardView: View? = null
    var mapView: View? = null
    var textView: View? = null
}
