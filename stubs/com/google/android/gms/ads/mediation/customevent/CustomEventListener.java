// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

/** What a custom event tells the SDK about its ad: opened, closed, clicked, left the app, or failed to load. */
public interface CustomEventListener {
    void onAdClicked();

    void onAdClosed();

    @Deprecated
    void onAdFailedToLoad(int errorCode);

    void onAdFailedToLoad(AdError error);

    void onAdOpened();

    void onAdLeftApplication();
}
