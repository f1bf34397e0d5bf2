package com.appharbr.sdk.configuration.model.adnetworks

/** A section of a network's configuration (Gson-read): [md] is the reflection path to the ad's data. */
class RefGenericConfigAdNetworksDetails {
    var md: String? = null
}
