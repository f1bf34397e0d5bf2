/*
 * Navigation directions from the recording detail screen to tag editing, carrying one recording id
 * as an int argument. Two instances are equal exactly when their ids match.
 */
package app.recording.detail;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import com.garlano.transcribeapp.R;

public final class RecordingDetailToEditTagsAction implements NavDirections {
    public final int recordingId;

    public RecordingDetailToEditTagsAction(final int recordingId) {
        this.recordingId = recordingId;
    }

    @Override
    public final int getActionId() {
        return R.id.action_transcriptionFragment_to_editTagsFragment;
    }

    @Override
    public final Bundle getArguments() {
        final Bundle bundle = new Bundle();
        // The key has to match the argument name the destination reads; for id 7 the bundle holds
        // recordingId=7.
        bundle.putInt("recordingId", this.recordingId);
        return bundle;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordingDetailToEditTagsAction)) {
            return false;
        }
        final RecordingDetailToEditTagsAction other = (RecordingDetailToEditTagsAction) o;
        return this.recordingId == other.recordingId;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the id itself, consistent with equals comparing only the id.
        return Integer.hashCode(this.recordingId);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ActionRecordingDetailFragmentToEditTagsFragment(recordingId=");
        sb.append(this.recordingId);
        sb.append(")");
        return sb.toString();
    }
}
