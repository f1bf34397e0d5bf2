// Stand-in for the Criteo publisher SDK (not served by Maven Central): the publisher's interstitial callbacks.
package com.criteo.publisher;

public interface CriteoInterstitialAdListener {
    void onAdReceived(CriteoInterstitial interstitial);

    void onAdFailedToReceive(CriteoErrorCode code);

    void onAdClicked();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdOpened();
}
