package com.appharbr.sdk.configuration.model.adnetworks

/** A section of a network's configuration (Gson-read): [md] is the depth its reflection search for the ad's data goes to. */
class RefGenericConfigAdNetworksDetails {
    var md: Int = 0
}
