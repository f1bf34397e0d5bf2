// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); the job scheduler for uploads.
package app.startup;

import android.content.Context;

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
}
