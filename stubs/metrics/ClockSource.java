// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); a clock; kind picks wall or uptime time.
package metrics;

import android.os.SystemClock;

public final class ClockSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return kind == 8 ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}
