// Stand-in for the Amazon APS SDK's DTBAdCallback (not served by Maven Central): told how a bid request ended.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
