package app.recordings.map.cluster

import app.audio.transcription.AudioRecordingShort
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/** One recording as a map item, placed at the location it was made at. */
class ClusterItemWrapper(val recording: AudioRecordingShort) : ClusterItem {
    override fun getPosition(): LatLng = LatLng(recording.gpsLocation.latitude, recording.gpsLocation.longitude)

    override fun getTitle(): String = recording.audioFilename

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
