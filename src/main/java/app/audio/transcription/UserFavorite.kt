package app.audio.transcription

/**
 * A recording marked as favourite: one user_favorites row per recording (the index on
 * audio_recording_id is unique).
 */
data class UserFavorite(
    val id: Int = 0,
    val audioRecordingId: Int,
)
