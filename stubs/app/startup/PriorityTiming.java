// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); the delay, the longest allowed delay and the flags of one priority.
package app.startup;

import java.util.Set;

public final class PriorityTiming {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<ScheduleFlag> flags;

    public PriorityTiming(long delta, long maxAllowedDelay, Set<ScheduleFlag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
