// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); holds the clocks, scheduler, uploader and initializer.
package runtime;

import app.injection.EventScheduler;
import app.startup.EventWorker;
import app.startup.SyncManager;
import metrics.ClockSource;
import timing.TickSource;

public final class EventRuntime {
    public final ClockSource clock;
    public final TickSource uptime;
    public final EventScheduler scheduler;
    public final EventWorker worker;
    public final SyncManager syncManager;

    public EventRuntime(ClockSource clock, TickSource uptime, EventScheduler scheduler, EventWorker worker,
                        SyncManager syncManager) {
        this.clock = clock;
        this.uptime = uptime;
        this.scheduler = scheduler;
        this.worker = worker;
        this.syncManager = syncManager;
    }
}
