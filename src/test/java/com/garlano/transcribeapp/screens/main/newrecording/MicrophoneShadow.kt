package com.garlano.transcribeapp.screens.main.newrecording

import android.media.MediaRecorder
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

/** The device's microphone for the record test: a steady level while recording, and a short file at the output path on stop. */
@Implements(MediaRecorder::class)
class MicrophoneShadow : ShadowMediaRecorder() {
    @Implementation
    protected fun getMaxAmplitude(): Int = if (state == STATE_RECORDING) 4000 else 0

    @Implementation
    override fun stop() {
        super.stop()
        File(outputPath).writeBytes(ByteArray(1024))
    }
}
