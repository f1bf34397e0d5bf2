// Stand-in for a Firebase Remote Config internal as the shrunk build names it (not served here): the realtime
// fetcher that retries a bounded number of times, waiting out the backoff in its metadata store.
package config;

import java.util.Date;
import java.util.concurrent.Executor;

public class ConfigFetcher {
    public static class MetadataStore {
        public ConfigSnapshot backoff = new ConfigSnapshot(0, new Date(0L));

        public ConfigSnapshot backoffMetadata() { return backoff; }
    }

    public interface Clock {
        long currentTimeMillis();
    }

    public final MetadataStore metadataStore = new MetadataStore();
    public Clock clock = System::currentTimeMillis;
    public Object taskSource;
    public Executor executor;
    public boolean retrying;
    public int retriesRemaining = 8;
    public int scheduledRetries;

    public synchronized boolean canRetry() { return retriesRemaining > 0 && !retrying; }

    public synchronized void scheduleRetry() {
        if (retriesRemaining > 0) {
            retriesRemaining--;
            scheduledRetries++;
        }
    }
}
