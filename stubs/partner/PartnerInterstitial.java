// Stand-in for a partner network's AdMob adapter (the network is not named in the first commit, and not served):
// the adapter's listener.
package partner;

import mediation.FullScreenAdListener;

public final class PartnerInterstitial {
    public final FullScreenAdListener listener;

    public PartnerInterstitial(FullScreenAdListener listener) {
        this.listener = listener;
    }
}
