package com.appharbr.sdk.configuration.model.adnetworks

/**
 * A section of a network's configuration (Gson-read) that sets a dynamic poller: the delay before its
 * first look, how long it keeps looking, and the factor each next delay grows by.
 */
class RefDynamicPollerConfigAdNetworksDetails {
    var initialDelayMS: Long = 0
    var timeoutMS: Long = 0
    var delayMultiplayer: Double = 1.0
}
