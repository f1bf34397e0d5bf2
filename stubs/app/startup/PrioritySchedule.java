// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); the timing of every priority.
package app.startup;

import java.util.Map;

import metrics.ClockSource;
import priority.EventPriority;

public final class PrioritySchedule {
    public final ClockSource clock;
    public final Map<EventPriority, PriorityTiming> values;

    public PrioritySchedule(ClockSource clock, Map<EventPriority, PriorityTiming> values) {
        this.clock = clock;
        this.values = values;
    }
}
