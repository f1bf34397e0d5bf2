// Stand-in for a Firebase Remote Config internal as the shrunk build names it (not served here): the backoff
// metadata: no fetch is made before retryAfter.
package config;

import java.util.Date;

public class ConfigSnapshot {
    public final int failures;
    public final Date retryAfter;

    public ConfigSnapshot(int failures, Date retryAfter) {
        this.failures = failures;
        this.retryAfter = retryAfter;
    }
}
