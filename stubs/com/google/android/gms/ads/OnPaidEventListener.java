// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads;

/** Told of the revenue of a shown ad. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
