package app.recording.detail;

import Ne.F_2;
import Ne.Q_2;

import Ue.d_2;
import Ue.e_2;

import android.view.View;

import androidx.lifecycle.i0_2;

import app.ads.lifecycle.TranscribeAction;
import app.databinding.RecordingDetailBindings;

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment;
import com.google.android.material.button.MaterialButton;

import n2.a_2;

/**
 * Mode 0 releases the recording, and any other mode starts transcription.
 */
public final class RecordingDetailActionListener implements View.OnClickListener {
    public final int mode;
    public final RecordingDetailBindings bindings;
    public final RecordingDetailFragment fragment;

    public RecordingDetailActionListener(final RecordingDetailBindings bindings, final RecordingDetailFragment fragment, final int mode) {
        this.mode = mode;
        this.bindings = bindings;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final RecordingDetailFragment releaseRecording = this.fragment;
        final RecordingDetailBindings recordingDetailBindings = this.bindings;
        switch (this.mode) {
            case 0:
                ((MaterialButton) recordingDetailBindings.actions.releaseButton).setClickable(false);
                // The button is disabled before the release starts, so a further tap on it no
                // longer reaches this handler.
                releaseRecording.releaseRecording();
                break;
            default: {
                ((MaterialButton) recordingDetailBindings.actions.transcribeButton).setClickable(false);
                final RecordingDetailViewModel viewModel = releaseRecording.getViewModel();
                final a_2 scope = i0_2.j(viewModel);
                final e_2 dispatcher = Q_2.a;
                // This launch runs on every tap that gets here, whatever the pending flag below
                // says.
                F_2.C(scope, d_2.d, new RecordingStartSuspendLambda(viewModel, null), 2);
                final TranscribeAction transcribe = TranscribeAction.TRANSCRIBE;
                // Only one transcription request per fragment
                if (!releaseRecording.pendingStart) {
                    // The flag is set before the launch, so a second tap while it is still true
                    // launches no new transcription.
                    releaseRecording.pendingStart = true;
                    F_2.C(i0_2.h(releaseRecording), null, new TranscribeRecordingAction(releaseRecording, null), 3);
                    break;
                }
                break;
            }
        }
    }
}
