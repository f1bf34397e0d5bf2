package app.transcribe.prompts

import java.io.File

/** A transcription's text. */
typealias Transcription = String

/** One AI backend: it transcribes audio files and runs prompts on text. */
interface TranscribeProvider {
    val providerName: String

    /** [doDiarization] is true when the language is to be detected; [language] is then null. */
    suspend fun transcribeFile(file: File, language: String?, doDiarization: Boolean): Result<Transcription>

    /** Runs the built-in prompt [key], or [customPrompt] when there is no key, on [text]. */
    suspend fun runLlmSync(key: String?, customPrompt: String?, text: String): Result<String>
}

/**
 * The base URL of an AI service: [defaultUrl], unless the system property "transcribe.ai.server"
 * names a server (the local stand-in, e.g. http://127.0.0.1:8080), which then serves [path].
 */
fun baseUrl(defaultUrl: String, path: String): String =
    System.getProperty(AI_SERVER_PROPERTY)?.takeIf { it.isNotBlank() }?.let { it.trimEnd('/') + path } ?: defaultUrl

const val AI_SERVER_PROPERTY = "transcribe.ai.server"
