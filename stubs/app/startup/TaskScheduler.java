// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); the job scheduler for uploads.
package app.startup;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import storage.EventRepository;

public final class TaskScheduler {
    public final Context context;
    public final EventRepository eventStore;
    public final PrioritySchedule config;

    public TaskScheduler(Context context, EventRepository eventStore, PrioritySchedule config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }

    /** Contexts whose events wait for an upload (there is no platform job scheduler here). */
    public final Set<TransportContext> pending = ConcurrentHashMap.newKeySet();

    public void schedule(TransportContext transportContext, int attempt) {
        pending.add(transportContext);
    }
}
