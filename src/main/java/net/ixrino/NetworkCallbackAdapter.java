/*
 * Forwards Android connectivity callbacks, either to a NetworkTracker as available/unavailable
 * events or to a NetworkStateModel as a state refresh, depending on kind. The adapter never keeps
 * track of any network itself.
 */
package net.ixrino;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import androidx.work.Logger;
import network.NetworkTracker;
import ui.binding.NetworkStateModel;

/**
 * Network callback shared by two owners: {@code kind} 0 forwards availability to a
 * {@link NetworkTracker}, any other kind refreshes a {@link NetworkStateModel}.
 */
public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {

    /**
     * The cast applied to this field depends on kind, so a target of the wrong type throws
     * ClassCastException the first time a callback fires.
     */
    public final Object target;
    public final int kind;

    public NetworkCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLost(Network network) {
        switch (this.kind) {
            case 0:
                NetworkTracker.onNetworkChanged(((NetworkTracker) this.target), network, false);
                break;
            // Any non-zero kind reaches this branch. After the loss is logged, the model's state
            // is recomputed through currentState() and stored through setState.
            default:
                Logger.get().debug(NetworkStateModel.TAG, "Network connection lost");
                NetworkStateModel model = (NetworkStateModel) this.target;
                model.setState(model.currentState());
                break;
        }
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 0:
                NetworkTracker.onNetworkChanged(((NetworkTracker) this.target), network, true);
                break;
            default:
                // For non-zero kinds, the availability of a network is not forwarded. Only the
                // loss of a network or a change in capabilities refreshes the model.
                super.onAvailable(network);
                break;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (this.kind) {
            // This branch matches only kind 1, so a kind of 2 or higher refreshes the model when a
            // network is lost but not when its capabilities change.
            case 1:
                Logger.get().debug(NetworkStateModel.TAG, "Network capabilities changed: " + networkCapabilities);
                NetworkStateModel model = (NetworkStateModel) this.target;
                model.setState(model.currentState());
                break;
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
                break;
        }
    }
}
