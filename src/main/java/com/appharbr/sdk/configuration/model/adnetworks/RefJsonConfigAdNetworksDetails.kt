package com.appharbr.sdk.configuration.model.adnetworks

/**
 * A section of a network's configuration (Gson-read) whose data is read as JSON; [md] is the depth
 * its reflection search goes to, [jsonMD] the depth of the search for the ad's JSON.
 */
class RefJsonConfigAdNetworksDetails {
    var md: Int = 0
    var jsonMD: Int = 0
}
