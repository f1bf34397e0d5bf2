/*
 * Runs a wrapped task, sending exceptions and out-of-memory errors other than
 * IllegalStateException to CrashReporter and swallowing every other throwable, so nothing escapes
 * run.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

public class SafeRunnable implements Runnable {

    public Runnable task;

    public SafeRunnable(@NonNull Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception | OutOfMemoryError e) {
            if (!(e instanceof IllegalStateException)) {
                CrashReporter.INSTANCE.reportThrowable(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
            }
        } catch (Throwable ignored) {
            // Any other error is swallowed.
        } finally {
            // The task is cleared in finally, whatever the outcome.
            task = null;
        }
    }
}
