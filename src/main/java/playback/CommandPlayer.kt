package playback

/** A player that tells which commands it accepts now. */
fun interface CommandPlayer {
    fun isCommandAvailable(command: Int): Boolean
}
