package app.ads.lifecycle

/** A step of a transcription that may show an interstitial: its start or its end. */
enum class TranscribeAction {
    START,
    END;

    companion object {
        /** The user asked for a transcription: it starts. */
        @JvmField
        val TRANSCRIBE = START
    }
}
