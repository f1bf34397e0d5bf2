// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/** A custom event's banner listener: a loaded banner comes with its view. */
public interface CustomEventBannerListener extends CustomEventListener {
    void onAdLoaded(View view);
}
