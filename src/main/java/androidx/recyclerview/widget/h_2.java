package androidx.recyclerview.widget;

import app.ads.criteo2.DeferredCallback;

import java.util.List;

/**
 * The main-thread step of a deferred list diff (kind 3): the new list and its diff are latched into the
 * differ. In this package because the differ's latchList is package-private.
 */
public final class h_2 implements Runnable {
    private final DeferredCallback job;
    private final DiffUtil.DiffResult result;

    public h_2(final int kind, final DeferredCallback job, final DiffUtil.DiffResult result) {
        this.job = job;
        this.result = result;
    }

    /** The differ's main-thread executor, which it keeps package-private. */
    public static java.util.concurrent.Executor c(final AsyncListDiffer<?> differ) {
        return differ.mMainThreadExecutor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ((AsyncListDiffer<Object>) job.target).latchList((List<Object>) job.extra, result, null);
    }
}
