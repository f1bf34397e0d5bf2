package app.audio.transcription

import android.os.Parcel
import android.os.Parcelable

/**
 * A stored location, embedded in a recording as its gps_latitude and gps_longitude columns.
 * Parcelable so it can travel as a fragment argument (ARG_LOCATION).
 */
data class GeoPoint(val latitude: Double, val longitude: Double) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object CREATOR : Parcelable.Creator<GeoPoint> {
        override fun createFromParcel(source: Parcel): GeoPoint = GeoPoint(source.readDouble(), source.readDouble())
        override fun newArray(size: Int): Array<GeoPoint?> = arrayOfNulls(size)
    }
}
