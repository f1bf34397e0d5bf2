package com.appharbr.sdk.configuration.model.adnetworks.player

/**
 * A network's video player section of the configuration (Gson-read): how the SDK's audio track is
 * looked for in the ad (search depth, a negative one turning it off; first delay in ms, timeout in
 * seconds, the factor each next wait grows by; whether containers are searched too), the package
 * prefixes of the player's view classes, and whether players are followed at all.
 */
open class RefPlayerConfigBase {
    var audioTrackMD: Int = 5
    var audioTrackInitialDelay: Long = 100
    var audioTrackTimeout: Long = 5
    var audioTrackDelayMultiplayer: Double = 1.5
    var deepSearch: Boolean = false
    var playerViewPackageKeys: List<String> = emptyList()
    var enabled: Boolean = true
}
