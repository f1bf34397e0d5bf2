// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps it as a private lambda of its scheduler): the guarded step that stores a
// decorated event and asks the job scheduler to send it.
package app.injection;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public final class ScheduleTask implements Runnable {
    public final BackendRuntime backend;
    public final TransportContext context;
    public final EventInternal event;
    public final int kind;

    public ScheduleTask(BackendRuntime backend, TransportContext context, EventInternal event, int kind) {
        this.backend = backend;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        backend.clock.persist(context, event);
        backend.store.schedule(context, 1);
    }
}
