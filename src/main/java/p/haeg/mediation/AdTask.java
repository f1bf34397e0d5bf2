package p.haeg.mediation;

import androidx.annotation.NonNull;

/** A piece of SDK work run off the caller's thread; what it throws is logged, not raised. */
public final class AdTask implements Runnable {
    private final Runnable block;

    public AdTask(@NonNull Runnable block) {
        this.block = block;
    }

    @Override
    public void run() {
        try {
            block.run();
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }
}
