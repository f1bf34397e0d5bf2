package app.recording.detail;

import app.analytics.AnalyticsTracker;
import app.analytics.events.AnalyticsEvent;

import y2.a_2;
import y2.b_2;

public final class PlayStateListener implements b_2 {
    @Override
    public final void c(final a_2 event, final boolean playing) {
        // Only a change to playing is logged, and pauses log nothing.
        if (playing) {
            AnalyticsTracker.INSTANCE.logEvent(AnalyticsEvent.PLAY, null);
        }
    }
}
