/*
 * One click listener for two actions on the recording detail screen, chosen by mode. Mode 0 locks
 * the release button and asks the fragment to release the recording. Any other mode locks the
 * empty-transcript button and starts a background job on the view model. Once per fragment, it
 * also starts the transcribe action tied to the fragment's lifecycle.
 */
package app.recording.detail;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import app.ads.lifecycle.TranscribeAction;
import app.databinding.RecordingDetailBindings;

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment;
import com.google.android.material.button.MaterialButton;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
                // The release button is made unclickable before the release starts, so it stops
                // accepting taps while the release runs.
                recordingDetailBindings.getActions().getReleaseButton().setClickable(false);
                releaseRecording.releaseRecording();
                break;
            default: {
                recordingDetailBindings.getEmptyTranscriptButton().setClickable(false);
                final RecordingDetailViewModel viewModel = releaseRecording.getViewModel();
                final CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                // This job runs in the view model scope on the IO dispatcher, so it is not tied to
                // the fragment's lifecycle. It runs on every click that reaches here, whatever
                // pendingStart holds.
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (launchScope, continuation) -> new RecordingStartSuspendLambda(viewModel).run(launchScope, continuation));
                final TranscribeAction transcribe = TranscribeAction.TRANSCRIBE;
                // Only one transcription request per fragment
                if (!releaseRecording.pendingStart) {
                    // The flag is set before the launch, so a second click handled before the
                    // coroutine begins already sees true.
                    releaseRecording.pendingStart = true;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(releaseRecording), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, continuation) -> TranscribeRecordingActionKt.TranscribeRecordingAction(releaseRecording, continuation));
                    break;
                }
                break;
            }
        }
    }
}
