// Stand-in for the Tappx SDK (com.tappx.sdk.android, not served): hears the URL of a generated in-stream ad, or its failure.
package com.tappx.sdk.android.vastgenerator;

public interface InstreamAdUrlCallback {
    void onInstreamAdUrlLoaded(String url);

    void onInstreamAdLoadFailed(com.tappx.sdk.android.TappxAdError error);
}
