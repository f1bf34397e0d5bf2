/*
 * Holds one recording and its generated title as a single value.
 */
package app.calendar

import app.audio.transcription.AudioWithGeneratedTitle

data class UiAudioForCalendar(val audio: AudioWithGeneratedTitle)
