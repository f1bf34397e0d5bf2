// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); a task that logs what it throws instead of ending its thread.
package tasks;

import android.util.Log;

public final class TaskWrapper implements Runnable {
    public final Runnable task;
    public final int kind;

    public TaskWrapper(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            Log.e("TransportRuntime", "Background execution failure.", e);
        }
    }
}
