package p.haeg.mediation

/** The player of a network's video ad (VAST, media player): a [MediaPlayerAdHandler], which falls back to the audio track. */
class AdMarkupHolder(playerParams: PlayerParams) : PlayerCallbackHolder by MediaPlayerAdHandler(playerParams)
