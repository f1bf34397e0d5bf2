package com.appharbr.sdk.configuration.model.adnetworks

/**
 * A section of a network's configuration (Gson-read) whose data is read as a string; [md] is the
 * depth its reflection search goes to, [key] the field it looks for. A response held as JSON is
 * read with [reg] (the object holding the placements), [ml] (the placement's index) and
 * [rawCidRawData] (the placement's array of render items).
 */
class RefStringConfigAdNetworksDetails {
    var md: Int = 0
    var key: String? = null
    var reg: String? = null
    var ml: Int = 0
    var rawCidRawData: String? = null
}
