package recordingservice

/** States of RecordingService's MediaRecorder; the amplitude sampler reads the recorder in ordinals 3 and 4. */
enum class AudioRecordingState {
    NOT_READY,
    INITIALIZING,
    READY,
    RECORDING,
    FINISHED,
    FINISHING_RECORDING,
    SAVED,
}
