package app.errors

/** The picked file holds no audio; code tells where it was found out. */
class InvalidAudioFileException(message: String, val code: Int) : Exception(message)
