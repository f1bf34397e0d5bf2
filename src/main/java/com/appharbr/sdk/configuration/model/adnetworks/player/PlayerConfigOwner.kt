package com.appharbr.sdk.configuration.model.adnetworks.player

/** Whose video player a player configuration describes: the ad network's own, or Prebid's. */
enum class PlayerConfigOwner {
    AD,
    PREBID
}
