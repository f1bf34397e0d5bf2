/*
 * Inflates fragment_record_audio and gathers its timer, status texts, buttons and waveform into
 * one object. It fails at inflate time, not later, if any of those views is absent.
 */
package com.garlano.transcribeapp.screens.main.newrecording.recordaudio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garlano.transcribeapp.R
import com.visualizer.amplitude.AudioRecordView

/** Views of the record screen (layout fragment_record_audio). */
class RecordAudioBinding(
    val root: ConstraintLayout,
    val timerText: TextView,
    val recordingStatus: TextView,
    val recordingIndicator: View,
    val recordingHint: TextView,
    val pauseButton: Button,
    val recordButton: Button,
    val stopButton: Button,
    val closeButton: ImageView,
    val audioRecordView: AudioRecordView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RecordAudioBinding {
            val view = inflater.inflate(R.layout.fragment_record_audio, parent, attachToParent)
            // A local generic helper whose T is inferred from the constructor parameter each call
            // fills, so each result is typed to that view. A missing id throws
            // NullPointerException naming the resource.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast requires the layout's top view to be a ConstraintLayout.
            return RecordAudioBinding(
                view as ConstraintLayout,
                find(R.id.timer_text), find(R.id.recording_status), find(R.id.recording_indicator), find(R.id.recording_hint),
                find(R.id.pause_button), find(R.id.record_button), find(R.id.stop_button), find(R.id.close_button),
                find(R.id.audio_record_view),
            )
        }
    }
}
