package com.appharbr.sdk.configuration.model.adnetworks

/** A section of a network's configuration (Gson-read) whose data is read as JSON; [md] is its reflection path. */
class RefJsonConfigAdNetworksDetails {
    var md: String? = null
}
