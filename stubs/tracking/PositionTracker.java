// Stand-in for a library internal as the shrunk build names it (no served release has this name): watches a view and reports its position to
// the receiver; scheduler.handler runs the next check.
package tracking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import bridge.PositionReceiver;
import java.lang.ref.WeakReference;

public class PositionTracker {
    public static class Scheduler {
        public final Handler handler = new Handler(Looper.getMainLooper());
    }

    public final WeakReference<View> viewRef;
    public final ScreenUnits units;
    public final Scheduler scheduler = new Scheduler();
    public PositionReceiver receiver;
    public ViewRect lastRect;

    public PositionTracker(View view, ScreenUnits units) {
        this.viewRef = new WeakReference<>(view);
        this.units = units;
    }
}
