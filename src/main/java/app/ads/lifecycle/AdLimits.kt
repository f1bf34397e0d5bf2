package app.ads.lifecycle

/** The transcription limits found reached in this process (TranscriptionLimitCheck caches them here). */
object AdLimits {
    val flags = Flags()

    class Flags {
        @Volatile var premiumLimitReached = false
        @Volatile var transcriptionLimitReached = false
        @Volatile var defaultLimitReached = false
    }
}
