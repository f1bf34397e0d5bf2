// Stand-in for androidx.core's FrameMetricsAggregator API 24 part (the served class keeps it private): the activities
// it tracks, weakly, and the window listener that counts the frames they report.
package metrics;

import android.app.Activity;
import android.view.Window;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FrameMetricsRecorder {
    public final int trackingFlags;
    public final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
    public int frames;
    public final Window.OnFrameMetricsAvailableListener listener = (window, frameMetrics, dropCount) -> frames++;

    public FrameMetricsRecorder(int trackingFlags) {
        this.trackingFlags = trackingFlags;
    }
}
