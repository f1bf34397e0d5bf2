package recording

/**
 * What the record screen shows. The samplers go by ordinal: only RECORDING (3) publishes, and
 * PROCESSING and SAVING (5, 6) end the sampling.
 */
enum class RecordingState {
    MISSING_RECORD_AUDIO_PERMISSION,
    INTERRUPT_NEW_FILE_CREATION,
    PREPARING,
    RECORDING,
    PAUSED,
    PROCESSING,
    SAVING,
}
