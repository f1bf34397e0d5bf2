/*
 * Logs the transcript screen view when the user comes back to the first tab after being on another
 * one. The shared flag records whether the last handled selection was a tab other than the first.
 * Reselection and unselection do nothing.
 */
package app.recording.detail;

import app.analytics.AnalyticsTracker;
import app.analytics.events.RecordMode;

import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.material.tabs.TabLayout;

public final class TranscriptStateListener implements TabLayout.OnTabSelectedListener {
    public final RecordingDetailFragment fragment;
    public final AtomicBoolean loggedFlag;

    public TranscriptStateListener(final RecordingDetailFragment fragment, final AtomicBoolean loggedFlag) {
        this.fragment = fragment;
        this.loggedFlag = loggedFlag;
    }

    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {}

    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {}

    @Override
    public final void onTabSelected(final TabLayout.Tab state) {
        if (state != null) {
            final int c = state.getPosition();
            // Without a controller the selection is ignored and the flag keeps its value.
            if (this.fragment.controller != null) {
                final boolean b = c == 0;
                final AtomicBoolean loggedFlag = this.loggedFlag;
                if (b && loggedFlag.get()) {
                    AnalyticsTracker.INSTANCE.logScreen(RecordMode.TRANSCRIPT);
                }
                // Example: with the flag true, selecting tab 1 logs nothing and leaves the flag
                // true. Selecting tab 0 next logs once and sets the flag to false.
                loggedFlag.set(!b);
            }
        }
    }
}
