// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the synchronization context: runs the tasks it is given one at a time, in order.
package core;

public class SyncContext {
    public synchronized void execute(ScheduledTask task) { task.run(); }
}
