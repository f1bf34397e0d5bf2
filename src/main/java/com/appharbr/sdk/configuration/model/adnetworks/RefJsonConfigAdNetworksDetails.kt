package com.appharbr.sdk.configuration.model.adnetworks

/**
 * A section of a network's configuration (Gson-read) whose data is read as JSON (see
 * [RefConfigAdNetworksDetails]); [jsonMD] is the depth of the search for the ad's JSON.
 */
class RefJsonConfigAdNetworksDetails : RefConfigAdNetworksDetails() {
    var jsonMD: Int? = null
}
