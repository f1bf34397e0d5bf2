/*
 * Sends the TRANSCRIBE action to the handler held in the fragment's handler value.
 */
package app.lantatia

import app.ads.lifecycle.TranscribeAction
import com.garlano.transcribeapp.screens.main.newrecording.importaudio.ImportAudioFragment

internal suspend fun ImportAudioFragment.onTranscribeStart() {
    handler.value.handle(TranscribeAction.TRANSCRIBE)
}
