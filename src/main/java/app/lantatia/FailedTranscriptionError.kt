/*
 * Transcription event that carries the import result when publishing it fails.
 */
package app.lantatia

data class FailedTranscriptionError(val result: ImportUriResult) : TranscriptionEvent
