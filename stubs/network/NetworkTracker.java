// Stand-in for WorkManager's shared network callback tracker as the shrunk build shapes it (an
// internal of work-runtime): onNetworkChanged records which networks are available.
package network;

import android.net.Network;

import java.util.HashSet;
import java.util.Set;

public final class NetworkTracker {
    private final Set<Network> available = new HashSet<>();

    public static void onNetworkChanged(NetworkTracker tracker, Network network, boolean isAvailable) {
        synchronized (tracker.available) {
            if (isAvailable) {
                tracker.available.add(network);
            } else {
                tracker.available.remove(network);
            }
        }
    }

    public boolean isAvailable(Network network) {
        synchronized (available) {
            return available.contains(network);
        }
    }
}
