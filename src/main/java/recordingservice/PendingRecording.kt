package recordingservice

/** A recording in progress: its title (the folder uuid) and the .m4a path the recorder writes. */
data class PendingRecording(val title: String, val filePath: String)
