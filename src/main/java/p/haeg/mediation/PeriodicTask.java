package p.haeg.mediation;

import async.SuspendCallback;

public interface PeriodicTask {

    boolean isEnabled();

    long getInterval();

    void start();

    void stop();

    /**
     * Runs one cycle and delivers a TaskResult through the continuation.
     */
    Object runSuspend(TaskScope scope, SuspendCallback<? super TaskResult> continuation);
}
