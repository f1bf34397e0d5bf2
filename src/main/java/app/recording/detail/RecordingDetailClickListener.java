/*
 * One click listener for four recording detail actions, chosen by mode: delete confirmation,
 * opening tag editing, posting a show event on the EventBus, and toggling the favorite flag. The
 * first three need the fragment's binding to be non-null. The favorite toggle instead needs the
 * view model's current flags, and only its button update is skipped when there is no binding.
 */
package app.recording.detail;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;

import app.databinding.RecordingDetailBindings;
import app.dialogs.DeleteConfirmationDialog;
import app.events.ShowEvent;
import app.reporting.ErrorReporter;

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment;
import com.google.android.material.button.MaterialButton;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import org.greenrobot.eventbus.EventBus;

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
                // With no binding the click is dropped and no dialog is shown.
                if (detailFragment.binding != null) {
                    new DeleteConfirmationDialog().show(detailFragment.getChildFragmentManager(), (String) null);
                    break;
                }
                break;
            case 1:
                if (detailFragment.binding != null) {
                    try {
                        // The cast and intValue sit inside the try, so a null or non-number
                        // recording file is handled the same way as a navigation failure.
                        final int recordingId = ((Number) detailFragment.getRecordingFile()).intValue();
                        final RecordingDetailToEditTagsAction action = new RecordingDetailToEditTagsAction(recordingId);
                        NavHostFragment.findNavController(detailFragment).navigate(action);
                    } catch (Throwable failure) {
                        // Navigation failures are reported instead of crashing
                        Oa.c_2.a().b(failure);
                    }
                    break;
                }
                break;
            case 2:
                // Both the binding and the controller must be present before the show event is
                // posted to the default bus.
                if (detailFragment.binding != null && detailFragment.controller != null) {
                    final ShowEvent event = ShowEvent.INSTANCE;
                    EventBus.getDefault().post(event);
                    break;
                }
                break;
            default: {
                final RecordingFlags recordingFlags = detailFragment.getViewModel().getStateObservable().getValue();
                // With no current flags the click does nothing.
                if (recordingFlags != null) {
                    final boolean wasFavorite = recordingFlags.isFavorite;
                    final boolean b = !wasFavorite;
                    final RecordingDetailBindings binding = detailFragment.binding;
                    if (binding != null) {
                        // The button is updated before the background write, so it shows the new
                        // value at once. Going from false, it is checked and the view model is
                        // given true.
                        binding.getActions().getFavoriteButton().setChecked(b);
                    }
                    final RecordingDetailViewModel viewModel = detailFragment.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateFavoriteSuspendLambda(viewModel, b));
                    // Only a change from not favorite to favorite launches the follow-up job.
                    // Toggling from true writes false and stops here.
                    if (!wasFavorite) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(detailFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FavoriteAddedSuspendLambda(detailFragment));
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }
}
