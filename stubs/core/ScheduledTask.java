// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): a task for the synchronization context.
package core;

public interface ScheduledTask extends Runnable {}
