// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); a monotonic clock for intervals.
package timing;

import android.os.SystemClock;

public final class TickSource {
    public final int kind;

    public TickSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
