// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve: the
// callback a mediation adapter tells how its network's initialisation ended.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
