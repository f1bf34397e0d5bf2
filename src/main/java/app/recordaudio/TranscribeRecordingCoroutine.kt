/*
 * Has the fragment's handler, cast to TranscribeActionHandler, handle the TRANSCRIBE action; any
 * other handler type throws ClassCastException.
 */
package app.recordaudio

import app.ads.lifecycle.TranscribeAction
import app.ads.lifecycle.TranscribeActionHandler
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.ProcessRecordedAudioFragment

suspend fun transcribeRecording(fragment: ProcessRecordedAudioFragment) {
        (fragment.handler.value as TranscribeActionHandler).handle(TranscribeAction.TRANSCRIBE)
}
