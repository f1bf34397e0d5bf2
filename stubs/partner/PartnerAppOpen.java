// Stand-in for a partner network's AdMob adapter (the network is not named in the first commit, and not served):
// the adapter's listener.
package partner;

import mediation.FullScreenAdListener;

public final class PartnerAppOpen {
    public final FullScreenAdListener listener;

    public PartnerAppOpen(FullScreenAdListener listener) {
        this.listener = listener;
    }
}
