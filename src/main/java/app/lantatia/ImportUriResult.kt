/*
 * Pairs an imported recording's database row with the file it was copied into.
 */
package app.lantatia

import app.audio.transcription.AudioRecording
import java.io.File

data class ImportUriResult(
    /** The imported recording. */
    val recording: AudioRecording,
    /** Imported recording file. */
    val file: File,
) {
    override fun toString(): String = "UiImportUriResult(recording=$recording, file=$file)"
}
