package p.haeg.mediation;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The SDK's one background thread, so ad work runs in the order it was handed in. */
public final class AdExecutor {
    private static final AdExecutor INSTANCE = new AdExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ad-quality");
        thread.setDaemon(true);
        return thread;
    });

    public static AdExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(@NonNull AdTask task) {
        executor.execute(task);
    }

    /** Runs the task, then hands the callback the task's result (none: null). */
    public void execute(@NonNull AdTask task, @NonNull ResultCallback callback) {
        executor.execute(() -> {
            task.run();
            callback.onResult(null);
        });
    }

    public Future<?> submit(@NonNull AdTask task) {
        return executor.submit(task);
    }

    public interface ResultCallback {
        void onResult(Object result);
    }
}
