/*
 * A recordings state holding the loaded recordings with their generated titles.
 */
package app.recordings.ui

import app.audio.transcription.AudioWithGeneratedTitle

data class Success(val recordings: List<AudioWithGeneratedTitle>) : RecordingsState
