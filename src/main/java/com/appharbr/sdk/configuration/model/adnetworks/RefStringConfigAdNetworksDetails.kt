package com.appharbr.sdk.configuration.model.adnetworks

/**
 * A section of a network's configuration (Gson-read) whose data is read as a string (see
 * [RefConfigAdNetworksDetails]); [rawCidRawData] names the array of render items (or, with a ':',
 * the key and the object) a response held as JSON keeps its creative in.
 */
class RefStringConfigAdNetworksDetails : RefConfigAdNetworksDetails() {
    var rawCidRawData: String? = null
}
