package app.recording.detail;

import android.view.View;

import androidx.lifecycle.i0_2;

import app.databinding.RecordingDetailBindings;
import app.dialogs.DeleteConfirmationDialog;
import app.events.ShowEvent;
import app.reporting.ErrorReporter;

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment;
import com.google.android.material.button.MaterialButton;

/**
 * Mode 0 asks for delete confirmation, 1 opens tag editing, 2 posts a ShowEvent, and any other
 * mode toggles favorite.
 */
public final class RecordingDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final RecordingDetailFragment fragment;

    public RecordingDetailClickListener(final RecordingDetailFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final RecordingDetailFragment detailFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Once the binding is gone, the click is ignored.
                if (detailFragment.binding != null) {
                    new DeleteConfirmationDialog().show(detailFragment.getChildFragmentManager(), (String) null);
                    break;
                }
                break;
            case 1:
                if (detailFragment.binding != null) {
                    Object result;
                    try {
                        // recordingFile must hold a Number. A null or a failed cast throws here
                        // and is caught below along with navigation errors.
                        final int recordingId = ((Number) detailFragment.recordingFile.getValue()).intValue();
                        final RecordingDetailToEditTagsAction action = new RecordingDetailToEditTagsAction(recordingId);
                        qf.a_2.h(detailFragment).c(action);
                        result = kotlin.Unit.INSTANCE;
                    } catch (Throwable error) {
                        result = kotlin.ResultKt.createFailure(error);
                    }
                    // Navigation failures are reported instead of crashing
                    final Throwable failure = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
                    if (failure != null) {
                        ErrorReporter.getInstance().report(failure);
                    }
                    break;
                }
                break;
            case 2:
                // Both the binding and the controller are needed, otherwise nothing is posted.
                if (detailFragment.binding != null && detailFragment.controller != null) {
                    final ShowEvent event = ShowEvent.INSTANCE;
                    Bf.e_2.b().e(event);
                    break;
                }
                break;
            default: {
                // With no current state, the favorite click is ignored.
                final RecordingFlags recordingFlags = (RecordingFlags) detailFragment.getViewModel().stateObservable.d();
                if (recordingFlags != null) {
                    final boolean wasFavorite = recordingFlags.isFavorite;
                    final boolean b = !wasFavorite;
                    // The button shows the new value at once, before the stored value is written
                    // in the background.
                    final RecordingDetailBindings binding = detailFragment.binding;
                    if (binding != null) {
                        ((MaterialButton) binding.actions.favoriteButton).setChecked(b);
                    }
                    final RecordingDetailViewModel viewModel = detailFragment.getViewModel();
                    final n2.a_2 scope = i0_2.j(viewModel);
                    final Ue.e_2 dispatcher = Ne.Q_2.a;
                    final Ue.d_2 ioDispatcher = Ue.d_2.d;
                    // b is the inverse of the state read above and is what gets stored.
                    Ne.F_2.C(scope, ioDispatcher, new UpdateFavoriteSuspendLambda(viewModel, b, null), 2);
                    // The follow-up runs only when adding a favorite, never when removing one.
                    if (!wasFavorite) {
                        Ne.F_2.C(i0_2.h(detailFragment), ioDispatcher, new FavoriteAddedSuspendLambda(detailFragment, null), 2);
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }
}
