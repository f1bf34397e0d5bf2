// Stand-in for the full-screen listener of a mediation network's AdMob adapters (the network is not named in the
// first commit, and not served): the events the adapter forwards.
package mediation;

public interface FullScreenAdListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);

    void onAdImpression();

    void onAdOpened();
}
