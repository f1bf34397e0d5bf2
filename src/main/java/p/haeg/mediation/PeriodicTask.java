/*
 * Contract for a repeating background job: an enabled flag, an interval, start and stop, and a
 * Kotlin suspend body that yields a TaskResult.
 */
package p.haeg.mediation;

import kotlin.coroutines.Continuation;

public interface PeriodicTask {

    boolean isEnabled();

    long getInterval();

    void start();

    void stop();

    Object runSuspend(TaskScope scope, Continuation<? super TaskResult> continuation);
}
