// Stand-in for the Criteo publisher SDK (not served by Maven Central): the publisher's banner callbacks.
package com.criteo.publisher;

public interface CriteoBannerAdListener {
    void onAdReceived(CriteoBannerView view);

    void onAdFailedToReceive(CriteoErrorCode code);

    void onAdClicked();

    void onAdLeftApplication();
}
