// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/** A banner custom event's listener: onAdLoaded hands the SDK the banner's view. */
public interface CustomEventBannerListener extends CustomEventListener {
    void onAdLoaded(View view);
}
