/*
 * Completion event holding the import result and a withTranscription flag; toString prints it as
 * Complete.
 */
package app.lantatia

data class TranscriptionComplete(val withTranscription: Boolean, val result: ImportUriResult) : TranscriptionEvent {
    override fun toString(): String = "Complete(withTranscription=$withTranscription, result=$result)"
}
