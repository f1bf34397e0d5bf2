// Stand-in for a mediation network's AdMob adapter (the network is not named in the first commit, and not served):
// the adapter's listener.
package mediation;

public final class MediatedInterstitial {
    public final FullScreenAdListener listener;

    public MediatedInterstitial(FullScreenAdListener listener) {
        this.listener = listener;
    }
}
