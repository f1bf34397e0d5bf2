// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps its guard under another name and member): the guard the scheduler runs
// its store writes under.
package store;

import sync.SyncGuard;

public interface EventStore extends SyncGuard {
    /** Runs the task while no other guarded task runs. */
    void runGuarded(Runnable task);
}
