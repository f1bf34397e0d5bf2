package app.location.model

/** A stored location and where it came from. */
data class LocationData(val latitude: Double, val longitude: Double, val source: LocationSource)
