// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the outlier-detection balancer: its clock, the time of the current sweep and the endpoint trackers.
package outliers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutlierBalancer {
    public interface Ticker { long nanoTime(); }

    public static class Trackers {
        public final HashMap<Object, EndpointTracker> byAddress = new HashMap<>();

        /** The share of endpoints ejected now, in percent. */
        public double ejectedPercent() {
            if (byAddress.isEmpty()) return 0;
            int ejected = 0;
            for (EndpointTracker tracker : byAddress.values()) if (tracker.isEjected()) ejected++;
            return 100.0 * ejected / byAddress.size();
        }
    }

    public final Ticker ticker;
    public final Trackers trackers = new Trackers();
    public long sweepTime;

    public OutlierBalancer(Ticker ticker) { this.ticker = ticker; }

    /** The trackers with at least the given number of calls. */
    public static List<EndpointTracker> withMinimumVolume(Trackers trackers, Integer volume) {
        List<EndpointTracker> result = new ArrayList<>();
        for (EndpointTracker tracker : trackers.byAddress.values()) if (tracker.callCount() >= volume) result.add(tracker);
        return result;
    }
}
