// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the call counters of one endpoint and its ejection state.
package outliers;

import java.util.concurrent.atomic.AtomicLong;

public class EndpointTracker {
    public static class CallCounter {
        public final AtomicLong successes = new AtomicLong();
        public final AtomicLong failures = new AtomicLong();
    }

    public final OutlierSettings settings;
    public CallCounter activeCounter = new CallCounter();
    public CallCounter inactiveCounter = new CallCounter();
    public int ejectionMultiplier;
    public Long ejectedAt;

    public EndpointTracker(OutlierSettings settings) { this.settings = settings; }

    public long callCount() { return inactiveCounter.successes.get() + inactiveCounter.failures.get(); }

    public boolean isEjected() { return ejectedAt != null; }

    public void eject(long now) { ejectedAt = now; ejectionMultiplier++; }

    public void unEject() { ejectedAt = null; }
}
