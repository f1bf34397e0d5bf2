// Stand-in for WorkManager's network state tracker as the shrunk build shapes it (an internal of
// work-runtime): currentState() reads whether the active network is connected and validated,
// setState() keeps the state that constraints read.
package ui.binding;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class NetworkStateModel {
    public static final String TAG = "NetworkStateTracker";

    private final ConnectivityManager connectivityManager;
    private volatile Object state;

    public NetworkStateModel(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public Object currentState() {
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public void setState(Object newState) {
        state = newState;
    }

    public Object getState() {
        return state;
    }
}
