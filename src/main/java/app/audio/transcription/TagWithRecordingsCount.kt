/*
 * Query result that pairs an embedded Tag's columns with a recordingsCount column.
 */
package app.audio.transcription

import androidx.room.Embedded

data class TagWithRecordingsCount(@Embedded val tag: Tag, val recordingsCount: Int)
