package app.ads.lifecycle

/** Told of the transcription steps of a screen. */
fun interface TranscribeActionHandler {
    suspend fun handle(action: TranscribeAction)
}
