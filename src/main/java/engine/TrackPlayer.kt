package engine

import tracks.TrackParameters

/** A player whose track selection follows [TrackParameters]. */
interface TrackPlayer {
    fun getTrackParameters(): TrackParameters

    fun setTrackParameters(parameters: TrackParameters)
}
