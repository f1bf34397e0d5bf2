package app.ads

/** State of one prompt tab: loading the stored result, generating, the result, or the failure. */
sealed interface TranscribeState

/** Looking up a stored result. */
data object Loading : TranscribeState

/** The AI backend is generating the result. */
data object Processing : TranscribeState
