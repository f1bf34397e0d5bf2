// Stand-in for a merged lambda class as the shrunk build files it in the HyBid AdMob adapter's package (no release
// has it). Kind 7, the only one the app calls: the last step of the realtime config fetcher's connection attempt
// (app.tasks.TaskDispatcher kind 23). The attempt is over, so the fetcher may retry again; a failed one is retried.
package net.pubnative.hybid.adapters.admob.mediation;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import config.ConfigFetcher;

public final class a_2 implements Continuation<Object, Object> {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public a_2(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object then(Task<Object> done) {
        ConfigFetcher fetcher = (ConfigFetcher) owner;
        synchronized (fetcher) {
            fetcher.retrying = false;
        }
        if (!((Task<?>) payload).isSuccessful()) {
            fetcher.scheduleRetry();
        }
        return null;
    }
}
