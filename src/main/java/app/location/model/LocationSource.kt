package app.location.model

/** Where a stored location came from: the device's location provider or the network address. */
enum class LocationSource {
    GPS,
    NETWORK_IP,
}
