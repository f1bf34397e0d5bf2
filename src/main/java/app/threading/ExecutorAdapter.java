package app.threading;

import mainthread.MainThread;

import tasks.TaskWrapper;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Mode 0 posts tasks to the target's handler; any other mode wraps them and
 * submits them to the target executor service.
 */
public final class ExecutorAdapter implements Executor {

    public final int mode;
    public final Object target;

    public ExecutorAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable task) {
        switch (mode) {
            case 0:
                // Mode 0 requires target to be a MainThread whose handler is a Handler, otherwise
                // these casts throw ClassCastException.
                Handler handler = (Handler) ((MainThread) target).handler;
                handler.post(task);
                break;
            default:
                // Other modes require an ExecutorService target, and each task is wrapped with
                // kind 2 before it is submitted.
                TaskWrapper wrapper = new TaskWrapper(task, 2);
                ExecutorService service = (ExecutorService) target;
                service.execute(wrapper);
                break;
        }
    }
}
