/*
 * Factory that answers every adapter request with a new AdNetworkAdapterImpl built from the given
 * parameters.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdAdapterFactory2 extends AdapterFactory {
    @Override
    @Nullable
    public AdAdapter createAdapter(@NonNull AdNetworkParams params) {
        return new AdNetworkAdapterImpl(params);
    }
}
