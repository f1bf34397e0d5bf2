// Stand-in for the Criteo publisher SDK's native ad listener (criteo-publisher-sdk is not served): told when a native
// ad is seen or clicked; by default it does nothing.
package com.criteo.publisher.advancednative;

public abstract class CriteoNativeAdListener {
    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
