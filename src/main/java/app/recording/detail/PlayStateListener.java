/*
 * Player analytics hook that logs a PLAY event each time playback becomes active. Changes to
 * paused or stopped log nothing, and other player events are left to the listener interface's
 * defaults.
 */
package app.recording.detail;

import app.analytics.AnalyticsTracker;
import app.analytics.events.AnalyticsEvent;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class PlayStateListener implements AnalyticsListener {
    @Override
    public final void onIsPlayingChanged(final AnalyticsListener.EventTime event, final boolean playing) {
        if (playing) {
            AnalyticsTracker.INSTANCE.logEvent(AnalyticsEvent.PLAY, null);
        }
    }
}
